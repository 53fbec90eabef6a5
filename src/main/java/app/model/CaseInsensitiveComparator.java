/*
 * Orders objects by their toString text, ignoring case. If either side is null, the pair compares
 * as equal.
 */
package app.model;

import java.util.Comparator;

final class CaseInsensitiveComparator implements Comparator {
   @Override
   public final int compare(Object o1, Object o2) {
      if (o1 != null && o2 != null) {
         String s1 = o1.toString();
         String s2 = o2.toString();
         return s1.compareToIgnoreCase(s2);
      } else {
         return 0;
      }
   }
}
