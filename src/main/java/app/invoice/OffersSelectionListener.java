/*
 * Reruns the variants query whenever the selection in the offers table changes, so the lower table
 * follows the chosen offer.
 */
package app.invoice;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class OffersSelectionListener implements ListSelectionListener {

  private ShopOffersPanel panel;

  OffersSelectionListener(ShopOffersPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void valueChanged(ListSelectionEvent listSelectionEvent) {
    panel.reloadSubOffers();
  }
}
