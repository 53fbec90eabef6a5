/*
 * Calls render on the offers panel when its refresh button fires, reapplying the search filter and
 * reloading both tables.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {

  private ShopOffersPanel panel;

  RefreshActionListener(ShopOffersPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    panel.render();
  }
}
