package Tools.table;

import java.util.HashMap;

import javax.swing.table.DefaultTableModel;

/**
 * Used to render cells according to the columns datatype.
 */
public final class ColumnClassTableModel extends DefaultTableModel {
    private HashMap columnClasses;

    public ColumnClassTableModel() {
        super();
    }

    public ColumnClassTableModel(Object[] headings) {
        super(headings, 0);
    }

    /**
     * Set the object class (used by sorter + renderer) for a column.
     */
    public final void setColumnClass(int column, Class clazz) {
        if (columnClasses == null) {
            columnClasses = new HashMap();
        }
        // Column numbers are boxed as Integer keys.
        columnClasses.put(column, clazz);
    }

    /**
     * Get the object class of a column.
     */
    @Override
    public final Class getColumnClass(int column) {
        // Columns without a class set fall back to DefaultTableModel, which returns Object.
        if (columnClasses != null) {
            Class c = (Class)columnClasses.get(column);
            if (c != null) {
                return c;
            }
        }
        return super.getColumnClass(column);
    }
}
