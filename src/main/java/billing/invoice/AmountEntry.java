/*
 * Holds one amount and the tax key it is grouped under; AmountReconciler sums amounts per key.
 */
package billing.invoice;

import Tools.util.NumberFormats;

import java.math.BigDecimal;

public final class AmountEntry {

  BigDecimal amount;
  BigDecimal key;

  public AmountEntry( AmountReconciler parent ) {
  }

  public final boolean matchesKey( BigDecimal key ) {
    // compareTo ignores scale, so keys 19 and 19.00 match.
    if ( key.compareTo( this.key ) == 0 ) {
      return true;
    }
    return false;
  }

  @Override
  public final String toString() {
    return NumberFormats.formatPercent( key, -1 ) + " -> " + NumberFormats.formatFraction( (Object) amount, 2 );
  }

}
