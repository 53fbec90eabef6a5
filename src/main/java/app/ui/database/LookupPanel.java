/*
 * Lets a user maintain a lookup table of values that feeds a combo box, and offers static helpers
 * that translate between row IDs and stored texts. The constructor builds the Swing components,
 * wraps the table in a TableHelper and fills the combo box from the same table. showDialog reloads
 * the table and shows the panel in a modal dialog. The buttons reach static handlers through
 * delegate objects that carry this panel: save and delete reload the table, and OK refills the
 * combo box and closes the dialog. The static helpers and the combo box methods share one static
 * DbQuery, so each of them sets a statement, executes it and reads its rows before the next query
 * starts.
 */
package app.ui.database;

import Control.LookAndFeelSettings;
import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import Tools.Classic.TableHelper;
import Tools.QueryBuilder;
import Tools.UiStrings;
import Tools.validation.FormValidator;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTable;

/**
 * Panel zum Pflegen der Werte in ComboBoxen und anderen Wertelisten
 *
 */
public final class	LookupPanel
extends JPanel {

    /**
     * Datenbankverbindung
     */
    static DbQuery database = Main.getConnection().createQuery();
    /**
     * Passed as the second argument to getLocalizedString and to TableHelper.setLabelColumn, while
     * valueColumn names the text that is shown, searched and saved.
     */
    String labelColumn;
    String valueColumn;
    String tableName;
    /**
     * Optional group key: when it is non-empty, the constructor limits every listing to rows with
     * this comboname, and save writes it into COMBONAME.
     */
    String comboName = "";
    /**
     * Stays empty unless a comboName is given; it is appended after the table name in reload,
     * fillComboBox and getSelectedId.
     */
    private String whereClause = "";
    /**
     * Appended after the where clause in the same three queries; within this class it keeps its
     * empty initial value.
     */
    private String extraClause = "";
    
    /**
     * Created only by showDialog and null before that, which is why okButtonActionPerformed checks
     * it before disposing.
     */
    JDialog dialog;
    JTextField searchField;
    JButton saveButton;
    /**
     * Checks searchField before saveButtonActionPerformed runs any query.
     */
    Tools.validation.FormValidator textValidator;
    Tools.Classic.TableHelper tableHelper;
    /**
     * May be null: fillComboBox then returns at once, but selectById and getSelectedId use it
     * without a check.
     */
    private JComboBox comboBox;
    /**
     * When true, fillComboBox puts the localized NONE text at index 0, ahead of the sorted values.
     */
    private boolean hasNoneItem = false;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton newButton;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel inputLabel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JScrollPane scrollPane;
    /**
     * Has two columns: the hidden ID in column 0 and the value text in column 1.
     */
    JXTable table;
    
    /**
     * Konstruktor
     */
    public
    LookupPanel(
            JComboBox comboBox,
            String tableName,
            String labelColumn,
            String valueColumn,
            String comboName) {
        
        this.comboName = comboName;
        if (comboName != null && !comboName.equals("")) {
            // Example: comboName "color" gives " WHERE comboname LIKE 'color' ", which reload,
            // fillComboBox and getSelectedId all append.
            whereClause = " WHERE comboname LIKE '" + comboName + "' ";
        }
        // Creates table and searchField, which the helper, listener and validator below need, so
        // it must run before them.
        initComponents();
        this.tableName = tableName;
        this.labelColumn = labelColumn;
        this.valueColumn = valueColumn;
        this.comboBox = comboBox;
        tableHelper = new TableHelper(table);
        final SelectionChangeListener tableActionListener = new SelectionChangeListener(this);
        LookAndFeelSettings.applyTableHighlighter(table);
        tableHelper.addListener(tableActionListener);
        textValidator = new FormValidator(searchField);
        // The new table has no selected row yet, so this first fill leaves the combo box on the
        // first sorted value and does not take a selection from the table.
        fillComboBox();
    }
    
    /**
     * zeigt den Dialog an
     */
    public final void
    showDialog() {
        // Reloads before the dialog opens, so the table shows the current database rows each time.
        reload();
        String title = UiStrings.edit;
        // Modal dialog owned by the application frame; setVisible at the end blocks until the
        // dialog is disposed, for example by okButtonActionPerformed.
        dialog = new JDialog(Main.getAppInfo(), title, true);
        // setLocationRelativeTo below centers the dialog on the combo box, or on the screen when
        // comboBox is null, so only the 400 by 300 size survives from these bounds.
        dialog.setBounds(300, 300, 400, 300);
        dialog.setResizable(false);
        // Without a title bar the dialog has no close control of its own, so the panel's OK button
        // is the way out. The call must come before the dialog is shown.
        dialog.setUndecorated(true);
        dialog.setLocationRelativeTo(comboBox);
        dialog.add(this);
        dialog.setVisible(true);
    }
    
    public final void
    reload() {
        // Example: table "colors", value column "name" and comboName "x" give "SELECT ID,name FROM
        // colors  WHERE comboname LIKE 'x'   ORDER BY name ASC".
        String theQuery = " FROM " + tableName + " " + whereClause + " " + extraClause;
        String query = "SELECT ID," + valueColumn + theQuery;
        // Sorts by the value column that was passed in.
        query += " ORDER BY " + valueColumn + " ASC";
        // ID comes first, so it lines up with the table's hidden first column and the text lands
        // in column 1.
        tableHelper.setQuery(query);
        tableHelper.setLabelColumn(labelColumn);
        tableHelper.selectRow(-1);
    }
    
    /**
     * fuellt die ComboBox
     */
    final void
    fillComboBox() {
        // Panels built without a combo box only maintain the table.
        if (comboBox == null) {
            return;
        }
        LookupPanel thisx = this;
        final LinkedList records = new LinkedList();
        String tableHead = "SELECT ";
        String valCol = valueColumn;
        String tabl = tableName + " ";
        String whereCaluse = whereClause;
        String extraCaluse = extraClause;
        // Unlike reload, this selects only the value column and has no ORDER BY; the order is set
        // in Java after localization.
        String query = tableHead + valCol + " FROM " + tabl + whereCaluse + " " + extraCaluse;
        database.setSqlStatement(query);
        
        database.executeCurrent();
        while (database.nextRow()) {
            // Each value is localized through labelColumn, so the combo box holds the same texts
            // that getSelectedId compares against later.
            String value = database.getLocalizedString(valueColumn, labelColumn);
            records.add(value);
        }
        // Sorting after localization orders the entries by the texts the user sees, not by
        // database order.
        Collections.sort(records);
        // A DefaultComboBoxModel built from a non-empty array selects its first element, so the
        // previous selection is lost unless the table step below restores it.
        comboBox.setModel(new DefaultComboBoxModel(records.toArray()));
        if (hasNoneItem == true) {
            String noneName = ResourceBundle.getBundle("Control/DBAccess/LanguageStrings").getString("NONE");
            // Inserted after the sort, so NONE always stays first.
            comboBox.insertItemAt(noneName, 0);
            thisx.hasNoneItem = true;
        }
        
        // If a table row is selected, its column 1 text (the value after the hidden ID) becomes
        // the combo selection. The cast assumes that column holds Strings.
        final int row = table.getSelectedRow();
        if (row != -1) {
            String val = (String) table.getValueAt(row, 1);
            comboBox.setSelectedItem(val);
        }
    }
    
    // UTILTIES
    
    /**
     * Gibt den Eintrag aus der Tabelle Wert zurueck
     *
     * @param table
     * @param pSelectedIdColumn
     * @param id
     * @param nameColumn
     */
    public static String
    lookupName(
            String table,
            String pSelectedIdColumn,
            int id,
            String nameColumn) {
        
        // Returns null when no row has the id. Example: lookupName("colors", "name", 5, "label")
        // runs "SELECT name FROM colors WHERE id=5" and localizes name through label.
        String value = null;
        String query = "SELECT " + pSelectedIdColumn + " FROM " + table + " WHERE id=" + id;
        database.setSqlStatement(query);
        database.executeCurrent();
        if (database.nextRow()) {
            value = database.getLocalizedString(pSelectedIdColumn, nameColumn);
        }
        return value;
    }
    
    /**
     * Versucht den Eintrag zu finden, sonst wird er angelegt Zurueck wird die
     * ID des Eintrages gegeben
     *
     * @param nameColumn
     * @param tableName
     * @param val
     * @param refName
     */
    public static int
    findOrCreateId(
            String tableName,
            String nameColumn,
            String val,
            String refName) {
        
        // findId returns 0 when nothing matches, so every result up to 0 leads to an insert.
        int id = findId(tableName, nameColumn, val, refName);
        if (id <= 0) {
            // Id 0 starts a new row; the value and, if given, the comboname are put before getId
            // supplies the ID that is returned.
            final InsertUpdateQuery insertQuery = new InsertUpdateQuery(0, tableName);
            insertQuery.put(nameColumn, val);
            // Unlike findId, an empty refName is still written here; only null skips it.
            if (refName != null) {
                insertQuery.put("comboname", refName);
            }
            id = insertQuery.getId();
        }
        return id;
    }
    
    /**
     * Liefert die ID zu einem Eintrag zurueck
     *
     * @param val
     *            Name des Wertes
     * @param tableName
     *            Name der Tabelle in der Datenbank
     * @param labelColumn
     *            Name der Spalte, in der gesucht wird
     * @param refName
     *            Wert der Spalte COMBONAME, optional
     * @return ID des Eintrages oder 0
     */
    static int findId(
            String tableName,
            String labelColumn,
            String val,
            String refName) {
        
        // COMBONAME is compared only for a non-null, non-empty refName; without it, a matching
        // value in any group counts as found.
        final QueryBuilder queryBuilder = new QueryBuilder(tableName);
        queryBuilder.addComparison(labelColumn, "=", val);
        if (refName != null) {
            if (!refName.isEmpty()) {
                queryBuilder.addComparison("COMBONAME", "=", refName);
            }
        }
        final String query = queryBuilder.buildSelect("ID");
        database.executeSqlLogged(query);
        // Only the first matching row is read, so when duplicates exist that row's ID is returned.
        if (database.nextRow()) {
            return database.getIntField("ID");
        }
        // 0 means not found; callers treat only values above 0 as a hit.
        return 0;
    }
    
    /**
     * Liefert den Text zu einer Id
     *
     * @param labelColumn
     *            Spalte fuer die lokalisierte Ausgabe; bei null wird der Text
     *            direkt gelesen
     * @param nameColumn
     *            Name der auszulesenden Spalte
     * @param trimmValues
     *            liefert null statt "", wenn kein Eintrag existiert
     * @param pSelectedIdColumn
     *            Wert-ID
     * @param table
     *            Tabellenname
     */
    public static String
    getValue(
            String table,
            int pSelectedIdColumn,
            boolean trimmValues,
            String nameColumn,
            String labelColumn) {
        
        // Here pSelectedIdColumn is the int row id. Example: getValue("colors", 5, true, "name",
        // null) runs "SELECT name FROM colors WHERE id=5".
        String query = "SELECT " + nameColumn + " FROM " + table + " WHERE id=" + pSelectedIdColumn;
        database.setSqlStatement(query);
        database.executeCurrent();
        // Starts empty and becomes null only when no row exists and trimmValues is true.
        String toReturn = "";
        if (database.nextRow() == true) {
            // A null labelColumn reads the raw text; otherwise the text is localized through
            // labelColumn.
            if (labelColumn == null) {
                toReturn = database.getText(nameColumn);
            } else {
                toReturn = database.getLocalizedString(nameColumn, labelColumn);
            }
        } else if (trimmValues) {
            toReturn = null;
        }
        return toReturn;
    }
    
    /**
     * Liefert den Wert zu einer ID, ohne fuehrenden Unterstrich
     *
     * @param table
     *            Relevante Tabelle
     * @param pSelectedIdColumn
     *            ID des Feldes in der Wert-Tabelle
     * @param returnNullIfEmpty
     *            Liefert null statt "", wenn kein Eintrag existiert
     * @param valueColumn
     *            Anzuzeigende Spalte
     */
    public static String
    getTrimmedValue(
            String table,
            int pSelectedIdColumn,
            boolean returnNullIfEmpty,
            String valueColumn) {
        
        // Always reads the raw column, because labelColumn is null here. Example: "_Other" becomes
        // "Other", and "__x" loses one underscore to become "_x".
        String toReturn = getValue(table, pSelectedIdColumn, returnNullIfEmpty, valueColumn, null);
        // The null check is needed because returnNullIfEmpty can make getValue return null.
        if (toReturn != null && toReturn.startsWith("_")) {
            toReturn = toReturn.substring(1);
        }
        return toReturn;
    }
    
    /**
     * Waehlt einen Wert in der Combobox anhand eines Id-Wertes
     *
     * @param pSelectedIdColumn
     *            Id des zu waehlenden Elements
     */
    public final void
    selectById(int pSelectedIdColumn) {
        JComboBox comboBoxx = comboBox;
        int data = pSelectedIdColumn;
        LookupPanel reference = this;
        
        String returnValue = null;
        // Looks up the row by id alone, without the comboName where clause.
        String query = "SELECT " + reference.valueColumn + " FROM " + reference.tableName + " WHERE id=" + data;
        database.setSqlStatement(query);
        
        database.executeCurrent();
        if (database.nextRow() == true) {
            returnValue = database.getLocalizedString(reference.valueColumn, reference.labelColumn);
        }
        // A null result (no row) clears the selection. A text that is not in a non-editable combo
        // box leaves the current selection unchanged.
        comboBoxx.setSelectedItem(returnValue);
    }
    
    /**
     * Liefert die Id zum ausgewaehlten Wert
     *
     * @return Ausgewaehlte ID
     */
    public final int
    getSelectedId() {
        
        // The cast assumes every combo item is a String, which holds for the texts and the NONE
        // entry that fillComboBox adds.
        final String value = (String) comboBox.getSelectedItem();
        int id = -1;
        final LookupPanel reference = this;
        // No selection, or an empty one, returns -1 without touching the database.
        if (value == null || value.equals("")) {// Niemand ausgewaehlt
            return -1;
        }
        
        // The combo box holds only texts, so this rebuilds reload's list and compares the
        // localized texts row by row. The first equal row wins, and -1 remains if none matches.
        // Example: selection "Red" with rows (3,"Blue") and (7,"Red") returns 7.
        final String query = "SELECT ID," + reference.valueColumn + " FROM " + reference.tableName + " " + reference.whereClause + " " + reference.extraClause + " ORDER BY " + reference.valueColumn + " ASC";
        database.setSqlStatement(query);
        
        database.executeCurrent();
        
        while (database.nextRow()) {
            final String val = database.getLocalizedString(reference.valueColumn, reference.labelColumn);
            // Rows without a localized text are skipped, so equals is never called on null.
            if (val == null) {
                continue;
            }
            if (val.equals(value)) {
                id = database.getIntField("id");
                break;
            }
        }
        return id;
    }
    
    // Shows the value of the selected table row in the input field
    static void showSelectedValue(LookupPanel panel) {
        // Only ids above 0 fill the field; otherwise the field keeps its current text.
        int id = TableHelper.getSelectedId(panel.table);
        if (id > 0) {
            panel.searchField.setText(lookupName(panel.tableName, panel.valueColumn, id, panel.labelColumn));
        }
    }
    
    static void searchFieldActionPerformed(LookupPanel panel, ActionEvent event) {
        // Pressing Enter in the field runs the same validation and save path as the save button.
        panel.saveButton.doClick();
    }
    
    static void newButtonActionPerformed(LookupPanel panel, ActionEvent event) {
        // Clears the table selection, empties the input and puts focus back into the field for a
        // new entry.
        panel.table.clearSelection();
        panel.searchField.setText("");
        panel.searchField.requestFocus();
    }
    
    static void saveButtonActionPerformed(LookupPanel panel, ActionEvent event) {
        String text = panel.searchField.getText();
        // If validation fails, nothing is saved and the field keeps its text.
        if (panel.textValidator.validateContainer((Container) panel.searchField)) {
            // Rejects any text that already exists in the same comboName group, including the text
            // of the row being edited, so saving an unchanged value shows the error.
            int existingId = findId(panel.tableName, panel.valueColumn, text, panel.comboName);
            if (existingId > 0) {
                JOptionPane.showMessageDialog(panel, UiStrings.entryExists, "ERROR", JOptionPane.ERROR_MESSAGE);
                return;
            }
            Control.data.QueryBuilder updateQuery = new Control.data.QueryBuilder();
            // Prepared with the selected table row's id; the value and, for a non-empty comboName,
            // COMBONAME are set before build.
            updateQuery.prepareWithId(panel.tableName, TableHelper.getSelectedId(panel.table));
            updateQuery.addStringSetting(panel.valueColumn, text);
            if (panel.comboName != null && !panel.comboName.equals("")) {
                updateQuery.addStringSetting("COMBONAME", panel.comboName);
            }
            updateQuery.build();
            database.executeCommand(updateQuery);
            // Only the table is refreshed here; the combo box is refilled when OK is pressed.
            panel.reload();
            panel.searchField.setText("");
        }
    }
    
    static void deleteButtonActionPerformed(LookupPanel panel, ActionEvent event) {
        // Deletion goes through TableHelper, and only a true result reloads the table and clears
        // the field.
        boolean deleted = TableHelper.deleteSelected(panel.table, panel.tableHelper, panel.tableName, null);
        if (deleted) {
            panel.reload();
            panel.searchField.setText("");
        }
    }
    
    static void okButtonActionPerformed(LookupPanel panel, ActionEvent event) {
        // Refills the combo box first, while the selected table row can still preselect its value,
        // then closes the dialog if showDialog created one.
        panel.fillComboBox();
        if (panel.dialog != null) {
            panel.dialog.dispose();
        }
    }
    
    private void initComponents() {
        
        
        
        scrollPane = new javax.swing.JScrollPane();
        table = new JXTable();
        
        buttonPanel = new javax.swing.JPanel();
        inputLabel = new javax.swing.JLabel();
        searchField = new javax.swing.JTextField();
        newButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        
        // The dialog is undecorated, so this 3-pixel black line is the panel's visible frame.
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 3));
        
        // The two columns match reload's "SELECT ID, value" order.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{"ID", "Bezeichnung"}
        ));
        scrollPane.setViewportView(table);
        
        ResourceBundle resources = ResourceBundle.getBundle("Tools/GlobalLanguageStrings");
        
        inputLabel.setText(resources.getString("INPUT"));
        
        searchField.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        // Each delegate receives this panel and passes it to the matching static handler.
        searchField.addActionListener(new SearchFieldActionDelegate(this));
        
        newButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        newButton.setText(resources.getString("NEW"));
        newButton.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        newButton.setMargin(new java.awt.Insets(2, 16, 2, 16));
        newButton.setPreferredSize(new java.awt.Dimension(145, 30));
        newButton.addActionListener(new NewButtonActionDelegate(this));
        
        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        saveButton.setText(resources.getString("SAVE"));
        saveButton.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        saveButton.setMargin(new java.awt.Insets(2, 16, 2, 16));
        saveButton.setPreferredSize(new java.awt.Dimension(145, 30));
        saveButton.addActionListener(new SaveButtonActionDelegate(this));
        
        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteButton.setText(resources.getString("DELETE"));
        deleteButton.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        deleteButton.setMargin(new java.awt.Insets(2, 16, 2, 16));
        deleteButton.setPreferredSize(new java.awt.Dimension(145, 30));
        deleteButton.addActionListener(new DeleteButtonActionDelegate(this));
        
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/ok.png"))); // NOI18N
        okButton.setText(resources.getString("OK"));
        okButton.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        okButton.setMargin(new java.awt.Insets(2, 16, 2, 16));
        okButton.addActionListener(new OkButtonActionDelegate(this));
        
        // Stacks the label, field and four buttons in one column with fixed widths, to the right
        // of the table.
        org.jdesktop.layout.GroupLayout buttonPanelLayout = new org.jdesktop.layout.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(buttonPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(inputLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 66, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(searchField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 150, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(newButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 150, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(saveButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 150, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(deleteButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 150, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 150, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(buttonPanelLayout.createSequentialGroup()
                .add(inputLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(searchField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 18, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(newButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(saveButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(deleteButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                );
        
        searchField.getAccessibleContext().setAccessibleDescription("NOTNULL");
        
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(scrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(buttonPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(scrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 331, Short.MAX_VALUE)
                .add(buttonPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
                );
        
        // Called only after every child component has been added to the panel.
        new Control.ui.FocusHighlighter().decorateComponents(this);
        
        javax.swing.table.TableColumn column = table.getColumnModel().getColumn(0);
        int width = 0;
        // A minimum and maximum width of 0 hide the ID column while its values stay in the model.
        column.setMinWidth(width);
        column.setMaxWidth(width);
        // Replaces the model's German header with the text from UiStrings.
        table.getColumnModel().getColumn(1).setHeaderValue(UiStrings.appellation);
        
        table.setRolloverEnabled(true);
    }
    
}
