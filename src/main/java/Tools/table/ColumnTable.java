/*
 * Builds a SELECT from registered column definitions, runs it through a DbQuery and fills a Swing
 * table model with one row per result, keeping each row's ID in a parallel list so view rows can
 * be mapped back to database IDs. Callers register columns, the FROM text, joins and filters
 * first, then call reload once setTable has supplied the JTable. Saved per-column settings loaded
 * at construction override width, order and visibility as columns are added. saveColumnState reads
 * widths, order and sort back from the live table, optionally persisting them, and
 * applySavedLayout re-applies them after every reload. The visibleColumns cache is built lazily by
 * getSortedVisibleColumns and cleared by saveColumnState.
 */
package Tools.table;

import Control.Main;

import Control.LookAndFeelSettings;
import Control.data.DbQuery;
import Control.data.DbType;
import Control.data.Settings;

import Tools.dialogs.PopupWindow;
import Tools.renderers.FormattingCellRenderer;
import Tools.renderers.TableExport;
import Tools.util.FileUtil;
import Tools.util.HtmlBuilder;
import Tools.widget.Dialogs;

import app.contacts.AppUtils;
import app.model.ComboItem;
import app.ui.InfoPopup;
import app.ui.MainFrame;

import database.DbConfig;
import database.MysqlDbConfig;

import java.awt.Component;
import java.awt.Point;
import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;

public final class ColumnTable {
    /**
     * Used both for loading rows and for deleteSelected; when still null at reload it is picked by
     * connectionMode and then kept.
     */
    private DbQuery query;
    /**
     * Package-visible so the tooltip and menu listeners can reach the live table.
     */
    JTable table;

    /**
     * Inserted verbatim after FROM, so it may hold a whole table expression.
     */
    private String fromTable;
    /**
     * Table that deleteSelected removes rows from; defaults to the FROM text.
     */
    private String deleteTable;

    /**
     * Key for the saved column configs, the saved sort settings and the TABLE_CONFIG rows the
     * reset action deletes.
     */
    final String tableIdent;

    /**
     * Sort state captured from a JXTable in saveColumnState and restored in applySavedLayout.
     */
    private ColumnConfig sortColumn;
    private SortOrder sortOrder;

    /**
     * Counts registered columns; each addColumn stores the current value as subIndex, so the first
     * column gets 0, the second 1.
     */
    private int nextColumnIndex;
    private ColumnClassTableModel model;
    private int limit;
    /**
     * ID of every loaded row in model order, so model row n has ID rowIds.get(n).
     */
    private ArrayList rowIds;
    /**
     * Values of extraColumn parallel to rowIds; only allocated when extraColumn is set.
     */
    private ArrayList rowValues;
    final ArrayList columns = new ArrayList();
    /**
     * Lazily built, index-sorted cache of visible columns; null means it must be rebuilt.
     */
    protected ArrayList visibleColumns;
    private boolean initialized = false;
    /**
     * Saved ColumnConfig entries keyed by database column name, consulted by addColumn.
     */
    private HashMap savedConfigs;
    private String orderBy;
    private boolean distinct;
    private String whereClause;
    /**
     * Set by addColumn when it receives a comparator; reload only installs column comparators
     * while this is true.
     */
    private boolean hasComparators = false;
    private Highlighter highlighter;
    /**
     * Additional integer column selected after ID and read per row into rowValues, without being
     * shown.
     */
    private String extraColumn;
    PopupWindow popup;

    // wird auf 0 initialisiert
    private int connectionMode = 0;

    private TableCellRenderer defaultRenderer;

    /**
     * Three parallel lists, one entry per addJoin call, emitted as LEFT JOINs in call order.
     */
    private final ArrayList joinTables = new ArrayList();
    private final ArrayList joinAliases = new ArrayList();
    private final ArrayList joinConditions = new ArrayList();

    /**
     * When set, prefixes every unqualified column and the ID, and follows the FROM text as its
     * alias.
     */
    private String baseAlias;

    public final void setQuery(DbQuery query) {
        this.query = query;
    }

    /**
     * Saved configs are loaded here, before any addColumn, so each column registered later can
     * merge its saved width, order and visibility.
     */
    public ColumnTable(String ident) {
        this.tableIdent = ident;

        if (savedConfigs == null)
            savedConfigs = ColumnConfig.loadConfigs(ident);

    }

    public final void setTable(JTable table) {
        this.table = table;
    }

    public final String getFromTable() {
        return this.fromTable;
    }

    /**
     * All three strings go into the SQL unchanged, so the alias must match the prefixes used in
     * column names and the condition.
     */
    public final void addJoin(String table, String alias, String on) {
        joinTables.add(table);
        joinAliases.add(alias);
        joinConditions.add(on);
    }

    public final JTable getTable() {
        return table;
    }

    /**
     * Only visible columns can be read; the view row is converted to a model row and the column
     * found by caption, so a bad row or a caption missing from the table drops into the fallback.
     * strict selects null rather than an empty string as that fallback.
     */
    public final Object getValue(String column, int row, boolean strict) {
        ColumnConfig d;

        if ((d = findColumn(column)) != null && d.visible)
            try {
                return model.getValueAt(table.convertRowIndexToModel(row), table.getColumn(d.caption).getModelIndex());
            } catch (Exception e) {
            }

        if (strict) return null;
        else
            return new String();
    }

    /**
     * Column names match case-insensitively; an unknown name is ignored.
     */
    public final void setComparator(String column, Comparator comp) {
        ColumnConfig d;

        if ((d = findColumn(column)) != null)
            d.comparator = comp;
    }

    /**
     * Creates the column definition from the arguments, then lets a saved config with the same
     * database column name override width, position, visibility and maximum width; the caption is
     * never taken from the saved config.
     */
    public final void addColumn(String dbColumn, String alias, boolean defaultVisible,
                                TableCellRenderer renderer, Comparator comparator) {
        ColumnConfig d;
        d = new ColumnConfig(tableIdent);

        d.visible = defaultVisible;

        // Standard-Sichtbarkeit, wird beim Zurücksetzen wiederhergestellt
        d.persistent = defaultVisible;

        d.columnName = dbColumn;

        if (comparator != null) {
            d.comparator = comparator;
            hasComparators = true;
        }

        // falls kein Alias gesetzt, wird Spaltenname verwendet
        if (alias == null) {
            String s = dbColumn.toLowerCase();
            // Turns the name into a capitalised caption, e.g. "ORDER_DATE" gives "O" + "rder_date"
            // = "Order_date"; dbColumn must be non-empty or substring throws.
            alias = dbColumn.substring(0, 1).toUpperCase() + s.substring(1);
        }
        d.caption = alias;

        d.renderer = renderer;
        // subIndex keeps the registration position even when a saved config moves index, so the
        // reset action can restore the original order.
        d.subIndex = nextColumnIndex++;
        d.index = d.subIndex;

        ColumnConfig saved;
        // The lookup uses the name at registration time; a later setColumnName does not re-apply a
        // different saved entry.
        if ((saved = (ColumnConfig) savedConfigs.get(d.columnName)) != null) {
            d.width = saved.width;
            d.index = saved.index;
            d.visible = saved.visible;
            d.spare = saved.spare;
        }

        columns.add(d);
    }

    /**
     * The query text becomes the FROM text and the delete table, and the table argument becomes
     * baseAlias.
     */
    public final void setFrom(String query, String where, String table) {
        this.baseAlias = table;
        setFromTable(query, null);
    }

    public final void setFromTable(String table, String deleteTable) {
        this.fromTable = table;
        if (deleteTable == null)
            this.deleteTable = table;
        else
            this.deleteTable = deleteTable;
    }

    /**
     * buildSql only adds a row limit for values above zero.
     */
    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void addColumn(String dbColumn, String alias) {
        addColumn(dbColumn, alias, true, null, null);
    }

    /**
     * The label is emitted as the SQL "AS" alias of this column in buildSql.
     */
    public final void setColumnLabel(String dbColumn, String label) {
        ColumnConfig d;

        if ((d = findColumn(dbColumn)) == null) {
            System.err.println("Column nicht gefunden: " + dbColumn);
            return;
        }
        d.setLabel(label);
    }

    /**
     * Changes both the SQL expression and the key findColumn matches on, so later lookups must use
     * the new name.
     */
    public final void setColumnName(String dbColumn, String newName) {
        ColumnConfig d;

        if ((d = findColumn(dbColumn)) == null) {
            System.err.println("Column nicht gefunden: " + dbColumn);
            return;
        }
        d.columnName = newName;
    }

    /**
     * A positive spare makes applySavedLayout use it as both maximum and preferred width, ahead of
     * any saved width.
     */
    public final void setMaxWidth(String dbColumn, int maxWidth) {
        ColumnConfig d;

        if ((d = findColumn(dbColumn)) == null)
            return;

        d.spare = maxWidth;
    }

    /**
     * Replaces the column renderer; it takes effect on the next reload, which assigns renderers
     * per column.
     */
    public final void setColumnFormat(String dbColumn, int format) {
        ColumnConfig d;

        if ((d = findColumn(dbColumn)) == null) {
            System.err.println("Column nicht gefunden: " + dbColumn);
            return;
        }
        d.renderer = new FormattingCellRenderer(format);
    }

    public final void addColumn(String dbColumn, String alias, boolean defaultVisible) {
        addColumn(dbColumn, alias, defaultVisible, null, null);
    }

    public final void addColumn(String dbColumn, boolean defaultVisible) {
        addColumn(dbColumn, null, defaultVisible, null, null);
    }

    /**
     * The caption is the key getValue, reload, findColumnByLabel and the sort restore use, so the
     * live header is renamed together with it; the IllegalArgumentException from a column not
     * currently shown is ignored.
     */
    public final void setColumnTitle(String dbColumn, String caption) {
        ColumnConfig d;

        if ((d = findColumn(dbColumn)) != null) {
            TableColumn t;
            try {
                t = table.getColumn(d.caption);
                t.setHeaderValue(caption);
            } catch (IllegalArgumentException e) {
            }
            d.caption = caption;
            JCheckBoxMenuItem m;
            if ((m = d.getMenuItem(null)) != null)
                m.setText(caption);
        }
    }

    /**
     * Options are ComboItem entries that readCellValue uses to turn numeric cell values into
     * labels.
     */
    public final void setColumnOptions(String dbColumn, ArrayList options) {
        ColumnConfig d;

        if ((d = findColumn(dbColumn)) != null)
            d.options = options;
    }

    /**
     * Inserted verbatim; with null, buildSql sorts by the first selected column.
     */
    public final void setOrderBy(String orderByFields) {
        this.orderBy = orderByFields;
    }

    public final void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    /**
     * Case-insensitive match on the database column name; the first match wins.
     */
    private ColumnConfig findColumn(String dbColumn) {
        for (Object o : columns) {
            ColumnConfig d;
            d = (ColumnConfig) o;

            if (d.columnName.equalsIgnoreCase(dbColumn))
                return d;
        }
        return null;
    }

    /**
     * The cache is only rebuilt after something resets visibleColumns to null, so changes to
     * visibility or index take effect in SQL and model only after that reset.
     */
    private ArrayList getSortedVisibleColumns() {
        if (visibleColumns == null) {
            visibleColumns = new ArrayList();

            for (Object column : columns) {
                ColumnConfig d;
                d = (ColumnConfig) column;

                if (d.visible) visibleColumns.add(d);
            }

            Collections.sort(visibleColumns, new ColumnComparator(this));
        }

        return visibleColumns;
    }

    /**
     * For columns name and city, baseAlias "k", fromTable "KUNDE" and limit 50 on a non-MySQL
     * database this yields "SELECT FIRST 50 k.name, k.city, k.ID FROM KUNDE k ORDER BY 1 ASC"; on
     * MySQL the FIRST part is dropped and " LIMIT 50" is appended.
     */
    private String buildSql() {
        StringBuilder sb = new StringBuilder("SELECT ");

        boolean mysql = false;
        // The dialect is known only once query is set; reload assigns query before calling this
        // method.
        if (query != null && query.dbType == DbType.MYSQL) {
            mysql = true;
        }

        if (limit > 0 && !mysql) sb.append("FIRST " + limit + " ");

        if (distinct) sb.append("DISTINCT ");

        for (Object column : getSortedVisibleColumns()) {
            ColumnConfig d;
            d = (ColumnConfig) column;

            // The cached list can be older than a visibility change, so each entry is checked
            // again.
            if (!d.visible) continue;

            // unqualifizierte Spalten erhalten den Alias der FROM-Tabelle
            if (baseAlias != null && !d.columnName.contains(".")) sb.append(baseAlias + ".");

            sb.append(d.columnName);
            if (d.label != null) sb.append(" AS " + d.label);
            sb.append(", ");
        }
        // ID always follows the visible columns because reload reads it by name to fill rowIds;
        // with no visible column, ORDER BY 1 sorts by ID.
        if (baseAlias != null) sb.append(baseAlias + ".");

        sb.append("ID");

        if (extraColumn != null)
            sb.append(", " + extraColumn);

        sb.append(" FROM " + fromTable);

        if (baseAlias != null) sb.append(" " + baseAlias);

        for (int i = 0; i < joinTables.size(); i++)
            sb.append(" LEFT JOIN " +
                    joinTables.get(i) + " " +
                    joinAliases.get(i) +
                    " ON " + joinConditions.get(i));

        // An empty string counts as no filter.
        if (whereClause != null && !whereClause.isEmpty())
            sb.append(" WHERE " + whereClause);

        if (orderBy != null)
            sb.append(" ORDER BY " + orderBy);
        else
            sb.append(" ORDER BY 1 ASC");

        if (mysql && limit > 0) sb.append(" LIMIT " + limit);

        return sb.toString();
    }

    /**
     * The first call with a table assigned installs renderers, the column popup menu, export
     * entries and highlighting; every call then captures the current layout, rebuilds the model
     * from a fresh query, sets renderers and comparators and re-applies the saved layout.
     */
    public final void reload() {
        ColumnTable self = this;

        if (!self.initialized) {

            if (self.table == null) {
                System.err.println("JXTable nicht zugewiesen");
            } else {

                // Setting the flag first keeps this one-time setup from running again on later
                // reloads.
                self.initialized = true;

                if (self.defaultRenderer == null)
                    self.defaultRenderer = new FormattingCellRenderer(0);

                // Registered for every class the metadata step below can assign, so those columns
                // also use this renderer.
                self.table.setDefaultRenderer(Object.class, self.defaultRenderer);
                self.table.setDefaultRenderer(Calendar.class, self.defaultRenderer);
                self.table.setDefaultRenderer(BigDecimal.class, self.defaultRenderer);
                self.table.setDefaultRenderer(Integer.class, self.defaultRenderer);

                JPopupMenu pm = new JPopupMenu();

                JMenuItem mi = new JMenuItem("aktuelle Spalten-Einstellungen speichern");
                HtmlBuilder b = new HtmlBuilder(3);
                b.appendTextWithBreak("Umfasst:");
                b.appendTextWithBreak("- Auswahl");
                b.appendTextWithBreak("- Reihenfolge");
                b.appendTextWithBreak("- Breite");
                b.appendTextWithBreak("- Sortierung");
                mi.setToolTipText(b.toHtml());
                mi.setIcon(FileUtil.loadIcon("/smp1/speichern.png"));
                mi.addActionListener(new SaveColumnsListener(self));
                pm.add(mi);

                pm.add(new JSeparator());

                mi = new JMenuItem("Spaltenauswahl:");
                mi.setIcon(FileUtil.loadIcon("/smp1/auswahlliste.png"));
                mi.setEnabled(false);
                pm.add(mi);

                pm.add(new JPopupMenu.Separator());

                // Every registered column gets a menu entry, including hidden ones, so they can be
                // switched on.
                for (Object column : self.columns)
                    pm.add(((ColumnConfig) column).getMenuItem(self));

                pm.add(new JPopupMenu.Separator());

                mi = new JMenuItem("Spalten-Einstellungen zurücksetzen");
                mi.setToolTipText("Setzt die Spalten-Einstellungen" +
                                " auf die Original-Zustand zurück.");
                mi.setIcon(FileUtil.loadIcon("/smp1/abbrechen.png"));

                mi.addActionListener(new ResetColumnsListener(self));

                pm.add(mi);

                self.table.setComponentPopupMenu(pm);

                TableExport.addMenuSeparator(self.table);
                TableExport.addExportMenu(self.table);

                if (self.table instanceof JXTable) {
                    JXTable t = (JXTable) self.table;

                    // A highlighter supplied through setExtraColumn replaces the look-and-feel
                    // default; it is only applied here, so it must be set before the first reload.
                    if (self.highlighter == null)
                        LookAndFeelSettings.applyTableHighlighter(t);
                    else
                        t.setHighlighters(self.highlighter);

                    t.setEditable(false);
                }
            }
        }

        // Captures widths and order from the current table model before it is replaced, without
        // writing to storage, so columns the user dragged or resized keep that state after the
        // reload.
        saveColumnState(false);

        // rowIds is rebuilt each time; rowValues only when an extra column is configured.
        self.rowIds = new ArrayList();

        if (self.extraColumn != null)
            self.rowValues = new ArrayList();

        self.model = new ColumnClassTableModel();
        // Column identifiers are the ColumnConfig objects in sorted visible order, which is also
        // the select order in buildSql.
        self.model.setColumnIdentifiers(getSortedVisibleColumns().toArray());

        if (self.query == null)
            if (self.connectionMode == 0)
                self.query = Main.getSecondaryConnection();
            else if (self.connectionMode == 1) {
                self.query = DbConfig.getConnection(MysqlDbConfig.class);
            }

        self.query.executeSqlLogged(buildSql());

        // Spaltentypen setzen
        try {
            // Result column i maps to model column i because the visible columns are selected
            // first in the same order; types not listed keep the model default, and any metadata
            // failure leaves all classes at their defaults.
            int colCount = query.getResultSet().getMetaData().getColumnCount();
            for (int i = 0; i < colCount; i++) {
                int t;
                t = query.getResultSet().getMetaData().getColumnType(i + 1);
                if (t == Types.VARCHAR || t == Types.BLOB)
                    model.setColumnClass(i, String.class);
                else if (t == Types.DATE || t == Types.TIMESTAMP)
                    model.setColumnClass(i, Calendar.class);
                else if (t == Types.DECIMAL)
                    model.setColumnClass(i, BigDecimal.class);
                else if (t == Types.INTEGER)
                    model.setColumnClass(i, Integer.class);
            }
        } catch (Exception ignored) {
        }

        // Each result row adds its ID to rowIds and its cell values in visibleColumns order, which
        // matches the model identifiers set above.
        while (self.query.nextRow()) {
            int id = self.query.getIntField("ID");
            self.rowIds.add(id);

            ArrayList row = new ArrayList();

            for (Object column : self.visibleColumns) {
                ColumnConfig d = (ColumnConfig) column;

                row.add(readCellValue(d, self.query));
            }

            if (self.extraColumn != null) {
                Integer v = self.query.getIntField(self.extraColumn);

                self.rowValues.add(v);
            }

            self.model.addRow(row.toArray());
        }

        // Selection is cleared before the model swap so old row indices do not select unrelated
        // new rows.
        self.table.clearSelection();
        self.table.setModel(self.model);

        for (Object column : self.visibleColumns) {
            ColumnConfig d = (ColumnConfig) column;
            TableColumn c = self.table.getColumn(d.caption);
            // A null renderer lets the table fall back to the renderer registered for the column
            // class.
            c.setCellRenderer(d.renderer);
        }

        if (self.hasComparators)
            for (Object column : self.columns) {
                ColumnConfig d = (ColumnConfig) column;

                if (d.comparator != null)
                    try {
                        // The NullPointerException covers a plain JTable, where getJXTable returns
                        // null, and a caption with no shown column.
                        self.getJXTable().getColumnExt(d.caption).setComparator(d.comparator);
                    } catch (NullPointerException n) {
                    }
            }

        applySavedLayout();
    }

    public final void setDefaultRenderer(TableCellRenderer renderer) {
        this.defaultRenderer = renderer;
    }

    /**
     * Walks the live column model in view order, so a column dragged to position 2 gets index 2;
     * with persistent true each visible config is saved, then every hidden one, then the sort
     * settings, and a confirmation popup appears.
     */
    void saveColumnState(boolean persistent) {
        TableColumnModel tc = table.getColumnModel();

        for (int index = 0; index < tc.getColumnCount(); index++) {
            TableColumn c = tc.getColumn(index);

            String caption = c.getIdentifier().toString();
            ColumnConfig d;
            // Columns whose header does not match any caption are skipped.
            if ((d = findColumnByLabel(caption)) == null)
                continue;

            d.width = c.getWidth();
            d.index = index;

            // Clearing the cache makes the next getSortedVisibleColumns re-sort by the new
            // indices.
            visibleColumns = null;

            if (persistent) d.saveConfig();
        }

        // Hidden columns are not in the column model, so they are saved separately to keep their
        // visibility.
        if (persistent)
            for (Object column : columns) {
                ColumnConfig d = (ColumnConfig) column;
                if (!d.visible)
                    d.saveConfig();
            }

        JXTable jxTable = getJXTable();

        // es wird angenommen, dass nur eine sortierte Spalte existiert:
        if (jxTable == null) return;

        TableColumn col = jxTable.getSortedColumn();

        if (col != null) {
            this.sortColumn = findColumnByLabel(String.valueOf(col.getHeaderValue()));
            this.sortOrder = jxTable.getSortOrder(col.getHeaderValue());
        }

        // Keys are suffixed with tableIdent so each table keeps its own sort; applySavedLayout
        // reads them back.
        if (sortColumn != null && persistent) {
            Settings.saveValue("TableSortColumn" + "_" + tableIdent, this.sortColumn.columnName);
            Settings.saveValue("TableSortOrder" + "_" + tableIdent, sortOrder);
        }

        if (persistent)
            InfoPopup.show("Spalten-Einstellungen wurden gespeichert", null);
    }

    /**
     * Exact, case-sensitive match on the caption, unlike findColumn.
     */
    private ColumnConfig findColumnByLabel(String label) {
        for (Object column : columns) {
            ColumnConfig d = (ColumnConfig) column;

            if (d.caption.equals(label)) return d;
        }
        return null;
    }

    /**
     * Reads the result column through the config's label. With options, a number is matched by
     * intValue, e.g. 2 with an option of itemId 2 labelled "Aktiv" gives "Aktiv", and no match
     * gives "unbekannt". Strings have newlines replaced, "a\nb" giving "a - b", and one leading
     * underscore removed, "_Muster" giving "Muster". Anything else, including null, is returned as
     * is.
     */
    private static Object readCellValue(ColumnConfig c, DbQuery q) {
        Object cell = q.getObject(c.getLabel());

        if (c.options != null && cell instanceof Number) {
            Number n = (Number) cell;
            for (Object i : c.options) {
                ComboItem ci = (ComboItem) i;
                if (n.intValue() == ci.itemId)
                    return ci.label;
            }
            return "unbekannt";
        } else if (cell instanceof String) {
            String s = (String) cell;
            s = s.replaceAll("\n", " - ");

            if (s.startsWith("_"))
                return cell.toString().replaceFirst("_", "");
            else
                return s;
        } else
            return cell;
    }

    /**
     * No table gives -1; no selection also ends as -1 because getIdAt fails on row -1.
     */
    public final int getSelectedId() {
        if (table == null) return -1;

        return getIdAt(table.getSelectedRow());
    }

    /**
     * With checkSelection, exactly one selected row is required; zero or several give -1, with an
     * optional error message.
     */
    public final int getSelectedIdChecked(boolean checkSelection, boolean displayMessage) {
        if (!checkSelection) return getSelectedId();

        if (table.getSelectedRowCount() != 1) {
            if (displayMessage)
                AppUtils.showErrorMessage(null, "Diese Funktion steht nur für einen einzelnen Datensatz zur Verfügung.");
            return -1;
        }
        return getSelectedId();
    }

    /**
     * No selected row means the whole visible list, in view order, is used instead.
     */
    public final ArrayList getSelectedIds() {
        ArrayList ids = getSelectedIdList();
        if (ids.isEmpty()) ids = getAllIds();

        return ids;
    }


    /**
     * IDs follow the selection in view order; rows whose ID lookup fails are left out.
     */
    public final ArrayList getSelectedIdList() {
        int[] idx = table.getSelectedRows();

        ArrayList ids = new ArrayList();
        for (int i : idx) {
            int id;

            if ((id = getIdAt(i)) != -1) {
                ids.add(id);
            }
        }
        return ids;
    }

    public final int getSelectedCount() {
        int[] i = table.getSelectedRows();
        return i.length;
    }

    /**
     * Maps a view row to its model row and then to the stored ID; any failure, such as row -1 or
     * no rows loaded, yields -1.
     */
    public final int getIdAt(int selectedRow) {
        try {
            int row = table.convertRowIndexToModel(selectedRow);
            return (Integer) rowIds.get(row);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Gives null when no extra column was loaded or the row is invalid.
     */
    public final Object getValueAtRow(int selectedRow) {
        try {
            int row = table.convertRowIndexToModel(selectedRow);
            return rowValues.get(row);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Walks view rows, so the list follows the current sorting and holds only rows shown; null
     * until rows are loaded and a table is set.
     */
    public final ArrayList getAllIds() {
        if (rowIds == null || table == null) return null;

        ArrayList ids = new ArrayList();

        for (int i = 0; i < table.getRowCount(); i++) {
            int row = table.convertRowIndexToModel(i);

            ids.add(rowIds.get(row));
        }
        return ids;
    }

    /**
     * rowIds positions are model rows, so the index is converted to a view row before selecting;
     * an unknown ID clears the selection and returns false.
     */
    public final boolean selectId(int id) {
        int idx;
        if ((idx = rowIds.indexOf(id)) < 0) {
            this.table.clearSelection();
            return false;
        }

        table.changeSelection(table.convertRowIndexToView(idx), 0, false, false);

        return idx >= 0;
    }

    public final boolean deleteSelected() {
        return deleteSelected(MainFrame.getInstance());
    }

    /**
     * Requires at least one selected row and a confirmation; deletes by ID from deleteTable
     * through the current query and does not reload the table.
     */
    public final boolean deleteSelected(Component parent) {
        ArrayList ids;
        if ((ids = getSelectedIdList()).isEmpty()) {
            Dialogs.showError(parent, "Es sind keine Datensätze ausgewählt.");
            return false;
        }

        boolean confirm;
        confirm = AppUtils.askConfirmation("Löschen bestätigen", ids.size() + " Datensätze wirklich löschen?");

        if (confirm)
            AppUtils.deleteByIds(query, deleteTable, ids);
        else
            return false;

        return true;
    }

    public final void addSelectionListener(ListSelectionListener listener) {
        table.getSelectionModel().addListSelectionListener(listener);
    }

    /**
     * Inserted verbatim after WHERE on the next reload; null or empty means no filter.
     */
    public final void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    private JXTable getJXTable() {
        if (table instanceof JXTable)
            return (JXTable) table;
        else
            return null;
    }

    /**
     * View column i is taken to be sorted visible column i, which holds right after reload creates
     * columns in that order; a positive spare overrides the stored width.
     */
    private void applySavedLayout() {
        for (int i = 0; i < getSortedVisibleColumns().size(); i++) {
            TableColumn c;

            ColumnConfig d = (ColumnConfig) getSortedVisibleColumns().get(i);
            c = table.getColumnModel().getColumn(i);
            if (d.spare > 0) {
                c.setMaxWidth(d.spare);
                c.setPreferredWidth(d.spare);
            } else {
                c.setPreferredWidth(d.width);
            }
        }

        ColumnConfig saved;

        // Stored sort settings are used only when no sort was captured from the table, so a sort
        // the user just chose wins over the stored one.
        if (sortColumn == null && (saved = findColumn(Settings.getGlobalString("TableSortColumn" + "_" + tableIdent, true))) != null)
            sortColumn = saved;

        String order;
        // Any stored text beginning with "ASC" in any case gives ascending; every other text gives
        // descending.
        if (sortOrder == null && (order = Settings.getGlobalString("TableSortOrder" + "_" + tableIdent, true)) != null)
            if (order.toUpperCase().startsWith("ASC"))
                sortOrder = SortOrder.ASCENDING;
            else
                sortOrder = SortOrder.DESCENDING;

        JXTable jxTable;
        // Sorting is restored by caption, so the caption must still match the column header.
        if ((jxTable = getJXTable()) != null && sortColumn != null)
            jxTable.setSortOrder(sortColumn.caption, sortOrder);
    }

    /**
     * Counts all loaded rows, including rows a view filter hides, unlike getAllIds.
     */
    public final int getRowCount() {
        if (rowIds == null) return 0;

        return rowIds.size();
    }

    public final void printSql() {
        System.out.println("Table-Update " + tableIdent + ":\n" + buildSql());
    }

    /**
     * The column is read with getIntField, so it must hold integer values.
     */
    public final void setExtraColumn(String columnName, Highlighter hl) {
        this.extraColumn = columnName;
        this.highlighter = hl;
    }

    /**
     * Installs an empty model with no columns and drops the loaded IDs, so ID lookups then fail
     * and return -1.
     */
    public final void clearRows() {
        if (table == null) return;

        rowIds = new ArrayList();
        model = new ColumnClassTableModel();
        table.setModel(model);
    }

    /**
     * The chosen connection is kept, so this only matters when called before the first reload that
     * needs a query.
     */
    public final void setConnectionMode(int connectionMode) {
        // der Parameter wird nicht ausgewertet, es wird immer Modus 1 gesetzt
        this.connectionMode = 1;
    }

    /**
     * Does nothing when info tooltips are switched off globally; otherwise the motion listener
     * fills and places the popup and the exit listener hides it.
     */
    public final void enableTooltips(PopupWindow popup, Point offset) {
        if (!LookAndFeelSettings.infoTooltipEnabled) return;

        this.popup = popup;

        popup.fixSize();
        table.addMouseMotionListener(new TooltipMouseMotionListener(this, null, popup));
        table.addMouseListener(new TooltipMouseExitListener(this, popup));
    }
}
