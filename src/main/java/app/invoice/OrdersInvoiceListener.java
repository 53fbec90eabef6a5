/*
 * Backs the invoice button of the orders panel; its handler has an empty body, so a click changes
 * nothing.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OrdersInvoiceListener implements ActionListener {

  private OrdersPanel panel;

  OrdersInvoiceListener(OrdersPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
  }
}
