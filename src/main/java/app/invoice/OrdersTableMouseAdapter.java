/*
 * Lets a double-click on a cell of the orders table change that single value. It asks for new text
 * in a dialog and, when the text differs, stores it through an update query on the panel's
 * service. It then reloads the orders.
 */
package app.invoice;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.jdesktop.swingx.JXTable;

import Tools.table.ColumnTable;
import Tools.util.TextUtil;
import Tools.dialogs.TextInputDialog;
import Control.data.InsertUpdateQuery;

final class OrdersTableMouseAdapter extends MouseAdapter {

  private OrdersPanel panel;

  OrdersTableMouseAdapter(OrdersPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void mouseReleased(MouseEvent e) {
    if (e.getClickCount() == 2) {
      ColumnTable data = panel.ordersData;
      JXTable table = panel.ordersTable;
      int selectedColumn = table.getSelectedColumn();
      int selectedRow = table.getSelectedRow();
      // JTable returns -1 for the selected row or column when nothing is selected, and then there
      // is no cell to edit.
      if (selectedColumn < 0 || selectedRow < 0) {
        return;
      }
      final int selectedId = data.getSelectedId();
      if (selectedId > 0) {
        String source = data.getFromTable();
        // String.valueOf turns a null cell into the text "null", which then becomes the dialog's
        // starting value.
        String oldValue = String.valueOf(table.getValueAt(selectedRow, selectedColumn));
        // The header text is used as the database column name in the update, so headers must match
        // the column names of shop_bestellung.
        String columnName = table.getColumnName(selectedColumn);
        // ask for a new cell value and store it only when it differs
        String newValue = TextInputDialog.show(source + " -> " + columnName, "Wert ändern", oldValue, 0);
        // A null result writes nothing, and so does unchanged text; for example, old "Berlin" and
        // entered "Berlin" skip the update.
        if (newValue != null && !TextUtil.equalsAny(oldValue, false, new String[] {newValue})) {
          InsertUpdateQuery query = new InsertUpdateQuery(selectedId, source);
          query.set(columnName, newValue);
          query.setService(panel.service);
          query.execute();
          // Reloading reads the stored row back, so the table shows what was actually written.
          data.reload();
        }
      }
    }
  }
}
