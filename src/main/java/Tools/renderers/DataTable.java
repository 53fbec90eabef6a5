/*
 * Wraps a Swing table that lists database rows, keeping each row's ID beside the model while
 * showing only the chosen columns. Callers register columns and set the table name and the where,
 * join and order clauses. They then call setup or configure to resolve labels and attach the
 * column menu, and load to run the query and fill a fresh model. load rebuilds rowIds and the
 * model together, so model row i belongs to rowIds.get(i), and the selection helpers convert view
 * indices to model indices to use that pairing. Column visibility is stored per table and column
 * in user settings.
 */
package Tools.renderers;

import Control.LookAndFeelSettings;
import Control.Main;
import Control.data.DbQuery;
import Tools.widget.Dialogs;
import app.contacts.AppUtils;
import app.model.ComboItem;
import app.ui.MainFrame;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SortOrder;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;

/**
 * Verwaltet eine Tabelle mit Spaltenauswahl und allem
 * Drum-Herum.
 */
public final class DataTable {
    // Liste aller JXTable-Tabellen, um Look-and-Feel-Änderungen anzuwenden
    private static ArrayList allTables = new ArrayList();

    /**
     * setTable must be called before the other methods; reset, load, getRows and getSelectedId
     * return early while it is null.
     */
    public JTable table;
    /**
     * Used both as the FROM target in buildQuery and inside the COL_VIS_ settings keys, so it must
     * be set before columns are added.
     */
    String tableName;
    /**
     * Table name handed to AppUtils.deleteByIds; equals tableName when set through useTableName.
     */
    private String deleteName;
    private boolean loaded = false;

    //Tabellenkopflabels
    private ResourceBundle bundle;
    /**
     * Replaced rather than cleared by reset and load, so the JTable rebuilds its columns from the
     * new identifiers.
     */
    private DefaultTableModel model = new DefaultTableModel();

    //Liste der Spalten
    ArrayList columns = new ArrayList();

    //Ergebnisliste: wir speichern nicht die Daten, nur die ID
    private ArrayList rowIds = new ArrayList();

    //Join-Details
    private String tableAlias;
    /**
     * Labels that take priority over the resource bundle in configure, keyed by upper-cased column
     * name like ColumnInfo.column.
     */
    private HashMap labelOverrides = new HashMap();

    //Aktuelle Filter- und Sortierklauseln
    private String whereClause;
    /**
     * Appended verbatim after ORDER BY, and only when neither null nor empty.
     */
    private String orderClause;
    /**
     * Appended verbatim right after the table name and before any WHERE.
     */
    private String joinClause;
    //Gerade sortierte Spalte
    private TableColumn sortedColumn;
    /**
     * Sort state captured from the JXTable at the start of load and reapplied at its end, so a
     * reload keeps the user's sort.
     */
    private SortOrder sortOrder;

    /**
     * Installs an empty model and an empty ID list together so the two stay in step.
     */
    public final void reset() {
        if (table == null)
            return;
        rowIds = new ArrayList();
        this.model = new DefaultTableModel();
        table.setModel(this.model);
    }

    public final void setOrderClause(String orderClause) {
        this.orderClause = orderClause;
    }

    /**
     * A null value removes the override so configure falls back to the bundle; keys are
     * upper-cased to match ColumnInfo.column.
     */
    private void putLabel(String columnName, String value) {
        if (value == null) {
            this.labelOverrides.remove(columnName.toUpperCase());
            return;
        }
        this.labelOverrides.put(columnName.toUpperCase(), value);
    }

    public final void setWhereClause(String where) {
        whereClause = where;
    }

    /**
     * JXTable instances also go into the static list that updateAllTables walks after a
     * look-and-feel change.
     */
    public final void setTable(javax.swing.JTable table) {
        this.table = table;
        // In die Liste der JXTables eintragen
        if (table instanceof org.jdesktop.swingx.JXTable) {
            this.allTables.add((JXTable) table);
        }
    }

    /**
     * One name serves for querying, settings keys and deleting.
     */
    public final void useTableName(String tableName) {
        setNames(tableName, tableName);
    }

    public final void setNames(String tableName, String deleteName) {
        this.tableName = tableName;
        this.deleteName = deleteName;
    }

    public final void setBundle(String bundleName) {
        bundle = ResourceBundle.getBundle(bundleName);
    }

    public final void addSelectionListener(ListSelectionListener listener) {
        table.getSelectionModel().addListSelectionListener(listener);
    }

    public final void addColumn(String columnName) {
        addColumnWithLabel(columnName, null, true);
    }

    /**
     * Adds a column that stays hidden unless the user's saved setting turns it on.
     */
    public final void addHiddenColumn(String columnName, boolean hidden) {
        addColumnWithLabel(columnName, null, false);
    }

    /**
     * The label goes into labelOverrides because configure assigns ci.label later. Visibility
     * comes from the COL_VIS_<tableName>_<COLUMN> setting, with visibleInitially as fallback.
     * defaultVisible keeps that fallback so that toggling back to it removes the saved setting.
     */
    public final void addColumnWithLabel(String columnName, String label, boolean visibleInitially) {
        ColumnInfo ci = new ColumnInfo(this);
        ci.column = columnName.toUpperCase();
        if (label != null)
            putLabel(ci.column, label);
        ci.visible = TableExport.loadVisibility(tableName, ci, visibleInitially);
        ci.defaultVisible = visibleInitially;
        columns.add(ci);
    }

    /**
     * Like addColumnWithLabel, but with a ComboItem list that readCell uses to turn integer codes
     * into labels; the column defaults to visible.
     */
    public final void addColumnWithValues(
            String columnName,
            String label,
            boolean visible,
            ArrayList values) {
        ColumnInfo ci = new ColumnInfo(this);
        ci.column = columnName.toUpperCase();
        ci.visible = TableExport.loadVisibility(tableName, ci, true);
        ci.defaultVisible = true;
        putLabel(ci.column, label);
        ci.lookup = values;
        columns.add(ci);
    }

    /**
     * Returns the IDs in displayed order: each view row is mapped to its model row. If the view is
     * sorted so that model row 2 is shown first, its ID comes first.
     */
    public final ArrayList getRows() {
        if (rowIds == null)
            return null;
        if (table == null)
            return null;
        if (model == null)
            return null;
        ArrayList rows = new ArrayList();
        for (int ix = 0; ix < table.getRowCount(); ix++) {
            int modelIx = table.convertRowIndexToModel(ix);
            rows.add(rowIds.get(modelIx));
        }
        return rows;
    }

    //Hilfsfunktion, um die ID einer Zeile zu finden
    private int idAt(int row) {
        // Selektion ist eine Ansichts-Selektion
        // Muss in das Model zurückgewandelt werden!
        try {
            // Nothing selected gives row -1, and an index outside the model makes the conversion
            // or get throw IndexOutOfBoundsException; that case is turned into -1, so -1 also
            // means no ID.
            row = table.convertRowIndexToModel(row);
            return (Integer) rowIds.get(row);
        } catch (IndexOutOfBoundsException x) {
        }
        return -1;
    }

    public final int getSelectedId() {
        if (table == null)
            return -1;
        int row = table.getSelectedRow();
        return idAt(row);
    }

    /**
     * @return ArrayList of Integer
     */
    public final ArrayList getSelectedIds() {
        // Collects the model IDs of all selected view rows in selection order, leaving out rows
        // for which idAt yields -1; an empty selection gives an empty list.
        int[] rows = table.getSelectedRows();
        ArrayList list = new ArrayList();
        for (int i : rows) {
            int id = idAt(i);
            if (id != -1) {
                list.add(id);
            }
        }
        return list;
    }

    /**
     * Setzt eine Selektion auf einen Eintrag dieser Tabelle
     *
     * @param id ...
     * @return boolean
     */
    public final boolean selectId(int id) {
        // Suche nach einer passenden Row für die ID
        int row = rowIds.indexOf(id);
        // Nicht enthalten? Selektion einfach weglassen
        if (row < 0) {
            // indexOf compares the boxed int by value and finds the first matching row; when the
            // ID is absent, any earlier selection is cleared.
            table.clearSelection();
            return false;
        }
        // Ich muss diese Position noch für die Ansicht umrechnen
        // Weil es sein kann, daß die Spalten sortiert wurden!!!
        table.changeSelection(table.convertRowIndexToView(row), 0, false, false);
        // changeSelection also scrolls the row into view when autoscrolls is on; row is
        // non-negative here, so this returns true.
        return (row >= 0);
    }

    /**
     * Löscht die ausgewählten Datensätze nach Rückfrage, mit dem Hauptfenster als Eltern-Fenster
     * der Meldungen (the delete buttons of the modules call this).
     *
     * @return true, wenn gelöscht wurde
     */
    public final boolean selectCurrent() {
        // Deletes the selected records, with the main frame as dialog parent.
        return deleteSelected(MainFrame.getInstance());
    }

    /**
     * Shows an error and returns false on an empty selection, asks for confirmation with the
     * count, then deletes by ID from deleteName; the table itself is not reloaded here.
     */
    public final boolean deleteSelected(Component form) {
        ArrayList ids = getSelectedIds();
        if (ids.size() == 0) {
            Dialogs.showError(form, "Es sind keine Datensätze ausgewählt.");
            return false;
        }
        if (!Dialogs.askYesNo(ids.size() + " Datensätze wirklich löschen?"))
            return false;
        AppUtils.deleteByIds(null, deleteName, ids);
        return true;
    }

    public final void setup() {
        configure(true);
    }

    /**
     * Table setup is skipped without a table, but labels are still resolved for every column:
     * first labelOverrides, then the bundle key equal to the upper-case column name, else the
     * column name itself.
     */
    public final void configure(boolean hasColumnMenu) {
        if (this.table != null) {
            this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            this.table.setRowSelectionAllowed(true);
            this.table.setColumnSelectionAllowed(false);
            // Renderer kind 0 right-aligns numbers with two decimals and centers dates.
            this.table.setDefaultRenderer(
                    Object.class,
                    new FormattingCellRenderer(0));
            // sind wir eine X-Table?
            if (this.table instanceof JXTable) {
                JXTable xtable = (JXTable) this.table;
                LookAndFeelSettings.applyTableHighlighter(xtable);
                xtable.setEditable(false);
            }
        }
        Iterator it = columns.iterator();
        while (it.hasNext()) {
            // Gibt es einen eigenen Spaltentitel?
            ColumnInfo ci = (ColumnInfo) it.next();
            String newLabel = (String) labelOverrides.get(ci.column);
            if (newLabel != null) {
                ci.label = newLabel;
                continue;
            }
            // bundle Spaltentitel
            try {
                // If setBundle was never called, the null bundle throws here as well and is
                // handled like a missing key.
                ci.label = bundle.getString(ci.column);
            } catch (Exception x) {
                System.err.println("Resourcekey " + ci.column + " nicht gefunden.");
                ci.label = ci.column;
            }
        }
        // The menu items take the labels set above, so this must run after the loop.
        if (hasColumnMenu)
            buildColumnMenu();
    }

    /**
     * Replaces any existing popup with a new one: a disabled title, one checkbox per column, and a
     * reset entry. TableExport then appends a separator and the two CSV export items to the same
     * popup.
     */
    final void buildColumnMenu() {
        JPopupMenu menu = new JPopupMenu();
        // Menüschalter für jedes Spaltenelement
        JMenuItem mi = new JMenuItem("Spaltenauswahl");
        mi.setEnabled(false);
        menu.add(mi);
        menu.add(new JPopupMenu.Separator());
        //fuelle die Menue Items
        Iterator it = columns.iterator();
        while (it.hasNext()) {
            ColumnInfo ci = (ColumnInfo) it.next();
            JCheckBoxMenuItem cbmi = new JCheckBoxMenuItem(ci.label);
            if (ci.visible)
                cbmi.setSelected(ci.visible);
            // The toggle flips visibility, saves or removes the setting, and calls load, which
            // rebuilds the query with the new column set.
            cbmi.addActionListener(new ColumnToggleListener(ci, ci));
            menu.add(cbmi);
        }
        //fuege die Funktion Reset hinzu
        menu.add(new JPopupMenu.Separator());
        JMenuItem mf = new JMenuItem("Standardauswahl");
        mf.addActionListener(new ResetColumnsListener(this));
        menu.add(mf);
        this.table.setComponentPopupMenu(menu);
        // Exportmenu an die JTable
        TableExport.addMenuSeparator(table);
        TableExport.addExportMenu(table);
    }

    public final void setTableAlias(String alias) {
        this.tableAlias = alias;
    }

    public final void setJoinClause(String join) {
        joinClause = join;
    }

    /**
     * Selects visible columns only, each followed by a comma so the ID closes the list. For
     * example, visible NAME and CITY, alias C, table CONTACT C and where ACTIVE=1 give SELECT
     * NAME, CITY, C.ID FROM CONTACT C WHERE ACTIVE=1. The ID is selected every time because load
     * reads it by name.
     */
    private String buildQuery() {
        // SELECT + die gewuenschten Felder
        StringBuilder sql = new StringBuilder("SELECT ");
        Iterator it = this.columns.iterator();
        while (it.hasNext()) {
            ColumnInfo field = (ColumnInfo) it.next();
            if (field.visible)
                sql.append(field.column + ", ");
        }
        // ID-Spalte
        if (tableAlias != null)
            sql.append(tableAlias + ".");
        sql.append("ID");
        sql.append(" FROM " + tableName);
        if (joinClause != null) {
            sql.append(" " + joinClause);
        }
        if ((whereClause != null) && (!whereClause.isEmpty())) {
            sql.append(" WHERE " + whereClause);
        }
        if ((orderClause != null) && (!orderClause.isEmpty())) {
            sql.append(" ORDER BY " + orderClause);
        }
        return sql.toString();
    }

    /**
     * Same filter and order as buildQuery, so model column i matches the i-th selected field.
     */
    private ArrayList visibleColumns() {
        ArrayList rv = new ArrayList();
        Iterator it = columns.iterator();
        while (it.hasNext()) {
            ColumnInfo field = (ColumnInfo) it.next();
            if (field.visible)
                rv.add(field);
        }
        return rv;
    }

    public final void load() {
        if (table == null) {
            return;
        }
        //Dieser Code dient dazu, sich die Sortierung zu merken
        JXTable xtable = asJXTable();
        if (xtable != null) {
            this.sortedColumn = xtable.getSortedColumn();
            if (this.sortedColumn != null) {
                this.sortOrder = xtable.getSortOrder(this.sortedColumn.getHeaderValue());
            }
        }
        //Tabelle leeren
        this.model = new DefaultTableModel();
        rowIds = new ArrayList();
        //Kopfzeile aus den Spaltennamen erstellen
        ArrayList columnNames = visibleColumns();
        // The identifiers are ColumnInfo objects, so DefaultTableModel shows each column's label
        // through toString.
        this.model.setColumnIdentifiers(columnNames.toArray());
        //Tabelle neu aufbauen
        DbQuery dba = Main.getSecondaryConnection();
        String sql = buildQuery();
        dba.executeSqlLogged(sql);
        while (dba.nextRow()) {
            int id = dba.getIntField("ID");
            //Id merken
            rowIds.add(id);
            //ID NICHT sichtbar
            ArrayList data = new ArrayList();
            //Iterator anwenden
            Iterator allColumns = columnNames.iterator();
            while (allColumns.hasNext()) {
                ColumnInfo columnInfo = (ColumnInfo) allColumns.next();
                // Cells are read in visibleColumns order, matching the header identifiers.
                data.add(readCell(columnInfo, dba));
            }
            this.model.addRow(data.toArray());
        }
        // Cleared before the new model is installed, because old view indices do not refer to the
        // new rows.
        table.clearSelection();
        // Die Daten in die Tabelle aufnehmen
        table.setModel(this.model);
        // Spaltenbreite anpassen
        if (table instanceof JXTable) {
            JXTable xtable2 = (JXTable) table;
            xtable2.packAll();
        }
        refreshColumns();
        // Sortierung
        xtable = asJXTable();
        // Reapplied only when a JXTable had a sorted column before the reload.
        if ((xtable != null) && (this.sortedColumn != null)) {
            xtable.setSortOrder(this.sortedColumn.getHeaderValue(), this.sortOrder);
        }
    }

    private void refreshColumns() {
        Iterator it = columns.iterator();
        while (it.hasNext()) {
            it.next();
        }
    }

    /**
     * Derives the result-set label from the column expression. ix points at the space before AS,
     * so ix+3 is the space after it and trim drops it; 'C.NAME' gives NAME. Columns are
     * upper-cased when added, so a lower-case 'as' is found too.
     */
    private static Object readCell(ColumnInfo columnInfo, DbQuery dba) {
        //Spaltenname intelligent wählen
        String localCol = columnInfo.column;
        //AS-Klausel entfernen? BILLPAYMENT.AMOUNT AS AMOUNT -> AMOUNT
        int ix = localCol.indexOf(" AS ");
        if (ix >= 0)
            localCol = localCol.substring(ix + 3).trim();
        else {
            //Tabellenalias entfernen?
            ix = localCol.indexOf(".");
            if (ix >= 0)
                localCol = localCol.substring(ix + 1);
        }
        Object currentValue = dba.getObject(localCol);
        //Gibt es eine Liste mit Inhalten?
        if (columnInfo.lookup != null) {
            // Wandle den Integer-Wert in einen String um
            if (currentValue instanceof Integer) {
                // An Integer code becomes the label of the first ComboItem with that itemId, or
                // 'unbekannt' if none matches; other value types fall through to the conversions
                // below.
                int code = (Integer) currentValue;
                Iterator it = columnInfo.lookup.iterator();
                while (it.hasNext()) {
                    ComboItem ki = (ComboItem) it.next();
                    if (code == ki.itemId)
                        return ki.label;
                }
                return "unbekannt";
            }
        }
        // Returned as Double so the renderer's Number branch formats it.
        if (currentValue instanceof BigDecimal) {
            BigDecimal dbl = (BigDecimal) currentValue;
            return dbl.doubleValue();
        }
        if (currentValue instanceof String) {
            String str = (String) currentValue;
            // Alle Zeilenumbrüche durch " - " ersetzen
            String nonBr = str.replaceAll("\n", " - ");
            // Führenden Unterstrich entfernen
            if (nonBr.startsWith("_"))
                return currentValue.toString().replaceFirst("_", "");
            return nonBr;
        }
        return currentValue;
    }

    /**
     * Wendet das Look-and-Feel erneut auf alle Tabellen an
     */
    public static void updateAllTables() {
        // Reapplies the highlighter and UI to every JXTable ever passed to setTable.
        Iterator it = allTables.iterator();
        while (it.hasNext()) {
            JXTable table = (JXTable) it.next();
            LookAndFeelSettings.applyTableHighlighter(table);
            table.updateUI();
        }
    }

    /**
     * Null for plain JTables, which limits saving and restoring the sort in load to JXTables.
     */
    private JXTable asJXTable() {
        if (table instanceof JXTable) {
            return (JXTable) table;
        }
        return null;
    }
}
