/*
 * Orders values by the integer made from their digits alone, so 'No. 2' sorts before 'No. 10';
 * null counts as zero.
 */
package Tools.renderers;

import Tools.util.NumberFormats;

import java.util.Comparator;

final class NumericStringComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        int e1 = numericValue(o1);
        int e2 = numericValue(o2);
        if (e1 < e2)
            return -1;
        if (e1 == e2)
            return 0;
        return 1;
    }

    private static int numericValue(Object elem) {
        if (elem == null)
            return 0;
        String string = elem.toString();
        // Every non-digit is dropped, e.g. 'A-12b3' gives 123.
        String nn = string.replaceAll("[^0-9]", "");
        return NumberFormats.toInt(nn);
    }

}
