package Tools.Classic;

import Control.Main;
import Control.data.DbQuery;
import Tools.util.NumberFormats;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

/**
 * Fills a table with the rows of an SQL query whose first column is the ID (the caller keeps that
 * column hidden); the other columns are shown as text, looked up in the label bundle when one is
 * set.
 */
public final class TableHelper {

    private final JXTable table;
    private String query;
    private String labelBundle;

    public TableHelper(JXTable table) {
        this.table = table;
    }

    public void addListener(ListSelectionListener listener) {
        table.getSelectionModel().addListSelectionListener(listener);
    }

    /** Loads the rows of the query into the table. */
    public void setQuery(String sql) {
        this.query = sql;
        // Loads at once, so the table and label bundle should be set up before.
        load();
    }

    /** Resource bundle whose keys are the stored values; reloads the rows with the translated texts. */
    public void setLabelColumn(String bundleName) {
        this.labelBundle = bundleName;
        // Without a query nothing is read yet; setQuery loads later with the bundle in place.
        if (query != null) {
            load();
        }
    }

    /** Selects the row (view index); -1 or a row outside the table clears the selection. */
    public void selectRow(int row) {
        if (row < 0 || row >= table.getRowCount()) {
            table.clearSelection();
        } else {
            table.setRowSelectionInterval(row, row);
        }
    }

    private void load() {
        TableModel current = table.getModel();
        DefaultTableModel model;
        // the model the table was built with keeps its columns (and the hidden ID column's width)
        if (current instanceof DefaultTableModel) {
            model = (DefaultTableModel) current;
            model.setRowCount(0);
        } else {
            // This model has just two columns: the ID and one text column.
            model = new DefaultTableModel(new Object[0][], new Object[] {"ID", ""});
            table.setModel(model);
        }
        DbQuery q = Main.getSecondaryConnection();
        q.executeSqlLogged(query);
        // The column count comes from the model, not the query; the query has to deliver at least
        // that many columns.
        int columns = model.getColumnCount();
        while (q.nextRow()) {
            Object[] row = new Object[columns];
            // Query column 1 (1-based) is the ID, kept as Integer in model column 0; model column
            // c takes query column c + 1.
            row[0] = Integer.valueOf(q.getIntAt(1));
            for (int c = 1; c < columns; c++) {
                row[c] = q.getColumnValue(c + 1, labelBundle);
            }
            model.addRow(row);
        }
    }

    /** The ID (first model column) of the selected row; -1 without a selection. */
    public static int getSelectedId(JXTable table) {
        int row = table.getSelectedRow();
        if (row < 0) {
            return -1;
        }
        // The view row is converted to the model row, so sorting or filtering of the JXTable still
        // yields the right ID.
        return NumberFormats.toInt(table.getModel().getValueAt(table.convertRowIndexToModel(row), 0));
    }

    /** Asks, then deletes the selected row by its ID from the database table. True when deleted. */
    public static boolean deleteSelected(JXTable table, TableHelper helper, String tableName, Component parent) {
        int id = getSelectedId(table);
        // IDs of 0 or below count as no selection.
        if (id <= 0) {
            return false;
        }
        int answer = JOptionPane.showConfirmDialog(parent, "Ausgewählten Eintrag löschen?", "Löschen",
                JOptionPane.YES_NO_OPTION);
        if (answer != JOptionPane.YES_OPTION) {
            return false;
        }
        // The table is not reloaded here; refreshing is left to the caller.
        DbQuery.deleteRecord(tableName, id);
        return true;
    }
}
