package app.accounting;

import java.util.Comparator;

/**
 * Orders imported table rows (TableRow) by their transaction date, earliest first.
 */
final class AddressTable implements Comparator<Object> {

    @Override
    public int compare(Object a, Object b) {
        // Both arguments must be TableRow objects with a date. Anything else throws.
        return ((TableRow) a).date.compareTo(((TableRow) b).date);
    }
}
