/*
 * Asks the user to confirm the action on the orders tab. Then, when at least one order row is
 * selected, it reloads the orders table.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.contacts.AppUtils;

final class OrdersDeleteListener implements ActionListener {

  private OrdersPanel panel;

  OrdersDeleteListener(OrdersPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    if (AppUtils.confirmDangerousAction(panel.getTitle(), "Wirklich löschen?")) {
      // Both conditions must hold: cancelling the confirmation or having no selected row leaves
      // the table untouched.
      if (panel.ordersData.getSelectedCount() > 0) {
        panel.ordersData.reload();
      }
    }
  }
}
