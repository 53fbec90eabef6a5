/*
 * Clicks the offers panel's refresh button when Enter is pressed in the search field, so both
 * routes run the same render.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchActionListener implements ActionListener {

  private ShopOffersPanel panel;

  SearchActionListener(ShopOffersPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    panel.refreshButton.doClick();
  }
}
