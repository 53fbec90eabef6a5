/*
 * Reconciles a list of amounts between net and gross, grouped by tax key. Callers add entries with
 * addEntry and then call one direction. reconcileForward treats the entries as net, sums them per
 * key, converts each group to gross and totals both sides. reconcileBackward treats the entries as
 * gross and converts each group to net. Either way, baseSum ends up as the net-side total,
 * resultSum as the gross-side total and difference as their gap.
 */
package billing.invoice;

import app.contacts.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public final class AmountReconciler {

  /**
   * Raw entries in the order they were added; both reconcile methods read them, and neither clears
   * them.
   */
  public ArrayList items = new ArrayList();
  /**
   * Net-side groups, one per distinct key: filled from items by reconcileForward, or from
   * converted groups by reconcileBackward.
   */
  private ArrayList firstGroups = new ArrayList();
  /**
   * Gross-side groups, one per distinct key, mirroring firstGroups.
   */
  private ArrayList secondGroups = new ArrayList();
  public BigDecimal baseSum = new BigDecimal( 0 );
  public BigDecimal resultSum = new BigDecimal( 0 );
  public BigDecimal difference = new BigDecimal( 0 );

  public AmountReconciler() {
    new ArrayList();
  }

  /*
   * Fügt einen Betrag mit seinem Steuersatz hinzu.
   */
  public final void addEntry( BigDecimal amount, BigDecimal key ) {
    AmountEntry entry = new AmountEntry( this );
    entry.amount = amount;

    entry.key = key;

    items.add( entry );
  }

  /*
   * Summiert die Netto-Beträge je Steuersatz und rechnet die Gruppen in Bruttobeträge um.
   */
  public final void reconcileForward() {
    // save base-tax groups
    AmountEntry group;
    for ( AmountEntry item : (ArrayList<AmountEntry>) items ) {
      baseSum = baseSum.add( item.amount );

      boolean found = false;
      // Linear search by key; when no group exists yet, the entry itself is added as the new
      // group.
      for ( Iterator it = firstGroups.iterator(); it.hasNext(); ) {
        if ( (group = (AmountEntry) it.next()).matchesKey( item.key ) ) {
          group.amount = group.amount.add( item.amount );
          found = true;
          break;
        }
      }

      if ( !found ) {
        firstGroups.add( item );
      }
    }

    // calculate taxes groups and set to result-list
    AmountEntry resultGroup;
    for ( AmountEntry rechnung1Params : (ArrayList<AmountEntry>) firstGroups ) {
      resultGroup = new AmountEntry( this );
      resultGroup.key = rechnung1Params.key;
      // Conversion runs once per summed group, not once per entry, so each key is converted from
      // its total.
      resultGroup.amount = AppUtils.netToGross( rechnung1Params.amount, rechnung1Params.key );

      secondGroups.add( resultGroup );

      resultSum = resultSum.add( resultGroup.amount );
    }

    // resultSum minus baseSum: the converted side total minus the original side total.
    difference = resultSum.subtract( baseSum );
  }

  /*
   * Schlüsselt auf und summiert zu einer Rechnungsposition und seinen Steuersätzen die Netto-Tabelle.
   */
  public final void reconcileBackward() {
    AmountEntry group;
    // calculate & save tax-groups
    for ( AmountEntry item : (ArrayList<AmountEntry>) items ) {
      // Here the entries are gross amounts, so they add to resultSum, not baseSum.
      resultSum = resultSum.add( item.amount );

      boolean found = false;
      for ( Iterator it = secondGroups.iterator(); it.hasNext(); ) {
        if ( (group = (AmountEntry) it.next()).matchesKey( item.key ) ) {
          group.amount = group.amount.add( item.amount );
          found = true;
          break;
        }
      }

      if ( !found ) {
        secondGroups.add( item );
      }
    }

    // convert tax-groups to net-part + vat
    AmountEntry resultGroup;
    for ( AmountEntry rechnung1Params : (ArrayList<AmountEntry>) secondGroups ) {
      resultGroup = new AmountEntry( this );
      resultGroup.key = rechnung1Params.key;
      // Each gross group is converted to its net part, which both forms the net group and adds to
      // baseSum.
      resultGroup.amount = AppUtils.grossToNet( rechnung1Params.amount, rechnung1Params.key );

      firstGroups.add( resultGroup );

      baseSum = baseSum.add( resultGroup.amount );
    }

    // The same subtraction as in reconcileForward, so difference is gross minus net in both
    // directions.
    difference = resultSum.subtract( baseSum );
  }

}
