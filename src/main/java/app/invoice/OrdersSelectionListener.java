/*
 * Selection listener attached to the orders data. Its constructor discards the panel and its
 * handler has an empty body, so selections trigger nothing.
 */
package app.invoice;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class OrdersSelectionListener implements ListSelectionListener {

  OrdersSelectionListener(OrdersPanel panel) {}

  @Override
  public void valueChanged(ListSelectionEvent listSelectionEvent) {
  }
}
