/*
 * Calls render on the orders panel when the refresh button fires, rebuilding the filter from the
 * search text and reloading.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OrdersRefreshListener implements ActionListener {

  private OrdersPanel panel;

  OrdersRefreshListener(OrdersPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    panel.render();
  }
}
