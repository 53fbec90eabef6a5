/*
 * Clicks the refresh button, so Enter in the orders search field triggers the same render as
 * clicking that button.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OrdersSearchListener implements ActionListener {

  private OrdersPanel panel;

  OrdersSearchListener(OrdersPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    panel.refreshButton.doClick();
  }
}
