package Tools.table;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.table.TableCellRenderer;

/**
 * Everything we could wish to know about a column - stored in the
 * database in the TABLE_CONFIG table.
 */
public final class ColumnConfig {

    /** For saving the column attributes */
    protected int rowId;
    /** Identifier for table we are linked to */
    private String tableIdent;
    /** Initial caption of column */
    protected String caption;
    /** Class to use when rendering the cells */
    protected TableCellRenderer renderer;
    /** To sort columns based on this */
    protected Comparator comparator;
    /** Column name of database field */
    protected String columnName;
    /** Label set manually, takes precedence */
    protected String label;
    /** Label derived from the column name */
    private String derivedLabel;
    /** Index of column in the table */
    protected int index;
    /** Sub index of column in the table */
    protected int subIndex;
    /** Width of column in pixels */
    protected int width;
    /** Is the column visible */
    protected boolean visible = true;
    /** If false, the stored config of a hidden column is deleted on save */
    protected boolean persistent = true;
    /**
     * Rows are stored in the database via rowId; an insert sets it from the generated ID.
     */
    protected int spare;
    protected ArrayList options;
    /** Menu item used in popup menu to toggle the columns visibility */
    private JCheckBoxMenuItem menuItem;

    protected ColumnConfig(String tableIdent) {
        this.tableIdent = tableIdent;
    }

    protected final void setLabel(String label) {
        this.label = label;
    }

    public final int compareByIndex(ColumnConfig o) {
        // Orders by index and then by subIndex; a subtraction can overflow for extreme values.
        int diff = this.index - o.index;
        if (diff == 0) {
            return this.subIndex - o.subIndex;
        } else {
            return diff;
        }
    }

    public final JCheckBoxMenuItem getMenuItem(ColumnTable manager) {
        // Without a manager, null is returned until an item has been created.
        if (menuItem == null && manager != null) {
            menuItem = new JCheckBoxMenuItem(this.caption);
            if (this.visible) {
                menuItem.setSelected(this.visible);
            }
            ColumnVisibilityListener listener = new ColumnVisibilityListener(this, manager);
            menuItem.addActionListener(listener);
        }
        return menuItem;
    }

    protected final void saveConfig() {
        // Hidden columns that are not persistent lose their stored row; all others are inserted or
        // updated.
        if (this.visible == false && this.persistent == false) {
            // delete columns that will no longer be used
            DbQuery.queryMain("DELETE FROM TABLE_CONFIG WHERE TABLE_IDENT='" + String.valueOf(tableIdent).replace("'", "''")
                    + "' AND COLUMN_NAME='" + String.valueOf(this.columnName).replace("'", "''") + "'");
        } else {
            InsertUpdateQuery iuq = new InsertUpdateQuery(this.rowId, "TABLE_CONFIG");
            iuq.put("TABLE_IDENT", tableIdent);
            iuq.put("COLUMN_NAME", this.columnName);
            iuq.put("COLUMN_INDEX", Integer.valueOf(this.index));
            iuq.put("VISIBLE", this.visible);
            iuq.put("WIDTH", Integer.valueOf(this.width));
            this.rowId = iuq.getId();
        }
    }

    /** Load previous column attributes - width index etc */
    protected static HashMap loadConfigs(String tableIdent) {
        DbQuery db = Main.getSecondaryConnection();
        String sql = "SELECT * FROM TABLE_CONFIG WHERE TABLE_IDENT='" + String.valueOf(tableIdent).replace("'", "''") + "'";
        db.executeSqlLogged(sql);
        HashMap results = new HashMap();
        for (; db.nextRow(); ) {
            ColumnConfig cc = new ColumnConfig(tableIdent);
            cc.rowId = db.getIntField("ID");
            cc.columnName = db.getText("COLUMN_NAME");
            cc.index = db.getIntField("COLUMN_INDEX");
            cc.width = db.getIntField("WIDTH");
            cc.visible = db.getBoolean("VISIBLE");
            // A stored width below zero forces the column hidden, whatever VISIBLE holds.
            if (cc.width < 0) {
                // a negative stored width marks a hidden column
                cc.visible = false;
            }
            // Keyed by column name, so a duplicate name keeps only the last row read.
            results.put(cc.columnName, cc);
        }
        return results;
    }

    protected final String getLabel() {
        if (this.label != null) {
            // manually setting a label supercedes
            return this.label;
        }
        if (this.derivedLabel == null) {
            // the name of column
            String name = this.columnName;
            // strip a table prefix such as abc.x, and take yy from xx AS yy
            int i = name.indexOf(".");
            // For "t.name" the label becomes "name", but "1.5" stays as it is because the dot
            // follows a digit.
            if (i > 0) {
                // dont count decimal numbers
                char c = name.charAt(i - 1);
                if (Character.isDigit(c) == false) {
                    name = name.substring(i + 1);
                }
            }
            i = name.indexOf(" AS ");
            // For "a+b AS total" the label becomes "total"; the match is case sensitive.
            if (i > 0) {
                name = name.substring(i + 4);
            }
            this.derivedLabel = name;
        }
        return this.derivedLabel;
    }

    protected final void setVisible(boolean b) {
        // Throws NullPointerException unless getMenuItem has already created the item.
        menuItem.setSelected(b);
        this.visible = b;
    }

    @Override
    public final String toString() {
        if (this.caption == null || this.caption.isEmpty()) {
            return this.columnName;
        } else {
            return this.caption;
        }
    }
}
