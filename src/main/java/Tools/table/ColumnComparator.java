/*
 * Orders ColumnConfig entries for the visible-column sort by delegating to the first entry's
 * compareByIndex with the second.
 */
package Tools.table;

import java.util.Comparator;

final class ColumnComparator implements Comparator {
    ColumnComparator(ColumnTable table) {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        ColumnConfig
                first = (ColumnConfig) o1,
                second = (ColumnConfig) o2,
                f = first;

        return f.compareByIndex(second);
    }
}
