package Tools.table2;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Cell renderer for cells whose values are Swing components: the component placed in the cell is
 * drawn as it is, with the table's selection colours when the cell is selected. Counterpart of
 * {@link ColumnEditor}.
 */
public final class ColumnRenderer implements TableCellRenderer {

	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Each cell value must be a JComponent; any other type throws ClassCastException, and the
		// component itself is recoloured and returned.
		JComponent component = (JComponent) value;
		if (isSelected) {
			component.setBackground(table.getSelectionBackground());
			component.setForeground(table.getSelectionForeground());
		} else {
			component.setBackground(table.getBackground());
			component.setForeground(table.getForeground());
		}
		return component;
	}
}
