/*
 * Orders locales alphabetically by display name; both arguments are cast to Locale, so String
 * entries must be added after sorting.
 */
package app.ui.settings;

import java.util.Comparator;
import java.util.Locale;

final class LocaleComparator implements Comparator {
    
    LocaleComparator(GlobalSettingsPanel panel) {}
    
    @Override
    public final int compare(Object o1, Object o2) {
        Locale l1 = (Locale) o1;
        Locale l2 = (Locale) o2;
        return l1.getDisplayName().compareTo(l2.getDisplayName());
    }
}
