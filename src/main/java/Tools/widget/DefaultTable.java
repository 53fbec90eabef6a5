package Tools.widget;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import Tools.table2.ColumnEditor;
import Tools.table2.ColumnRenderer;

/**
 * ist ein JTable welches alle notwendigen Zell-Editoren und Renderer gleich vordefiniert besitzt.
 * Die angezeigte Zelle reagiert bei dieser Klasse auf die Spaltenklasse.
 * 
 * 
 */
public final class DefaultTable extends JTable {
	/**
	 * Konstruiert eine neue DefaultTable mit nötigsten Eigenschaften.
	 */
	public DefaultTable()
	{
		
		initRenderersAndEditors();
	}
	
	/**
	 * Konstruiert eine vordefinierte Tabelle mit 25 Zeilen und 2 Spalten.
	 * Setzt den default Renderer und Editor
	 * 
	 * @param rows wird nicht ausgewertet
	 * @param columns wird nicht ausgewertet
	 */
	public DefaultTable(int rows, int columns) {
		// The arguments are ignored, so the table always starts with 25 rows and 2 columns.
		super(25, 2);
		initRenderersAndEditors();
	}
	/**
	 * Setzt Renderer und Editor für JComponent-Zellen.
	 */
	private void initRenderersAndEditors()
	{
	    // Cells whose value is a JComponent are drawn and edited as that component by
	    // ColumnRenderer and ColumnEditor.
	    setDefaultRenderer(JComponent.class, new ColumnRenderer());
	    setDefaultEditor(JComponent.class, new ColumnEditor());
	}
	  // Ermittelt den Renderer anhand der Klasse des Zellwerts
	public TableCellRenderer getCellRenderer(int row, int column) {
		TableColumn tableColumn = getColumnModel().getColumn(column);
		TableCellRenderer renderer = tableColumn.getCellRenderer();
		if (renderer == null) {
			// When a column's class is just Object, the class of the cell's value decides the
			// renderer, so one column can mix renderers row by row.
			Class c = getColumnClass(column);
			if (c.equals(Object.class)) {
				Object o = getValueAt(row, column);
				// Null cells keep Object.class and get the default Object renderer.
				if (o != null) {
					c = getValueAt(row, column).getClass();
				}
			}
			renderer = getDefaultRenderer(c);
		}
		return renderer;
	}
	// Ermittelt den Editor anhand der Klasse des Zellwerts
	public TableCellEditor getCellEditor(int row, int column) {
		TableColumn tableColumn = getColumnModel().getColumn(column);
		TableCellEditor editor = tableColumn.getCellEditor();
		if (editor == null) {
			// The editor is chosen in the same way as the renderer, so a cell holding a JComponent
			// is edited by ColumnEditor.
			Class c = getColumnClass(column);
			if (c.equals(Object.class)) {
				Object o = getValueAt(row, column);
				if (o != null) {
					c = getValueAt(row, column).getClass();
				}
			}
			editor = getDefaultEditor(c);
		}
		return editor;
	}
}
