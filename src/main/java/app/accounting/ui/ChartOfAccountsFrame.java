/*
 * Lists the chart of accounts in a read-only, filterable table and lets users create, edit and
 * delete accounts. initContent creates the account chart, fills the class combo and sets up the
 * table helper that refreshContent depends on. refreshContent builds the WHERE clause from the
 * class combo, the search text and the checkbox, then reloads the table. The handlers for the
 * buttons, the class combo and released keys in the search field all lead to refreshContent; the
 * dialog-based handlers do so only after a confirmed dialog, and they then reselect the account's
 * row.
 */
package app.accounting.ui;

import Tools.QueryBuilder;
import Tools.dialogs.FormDialog;
import Tools.table.ColumnTable;
import app.accounting.Account;
import app.accounting.ChartOfAccountsSetup;
import app.contacts.AppUtils;
import app.model.ComboItem;
import app.ui.ModuleFrame;

/**
 * Implements the ModuleFrame hooks getFrameTitle, initContent, refreshContent and setWriteAccess.
 * The package-visible handler methods further down reload the table through refreshContent.
 */
public class ChartOfAccountsFrame extends ModuleFrame {

    public ChartOfAccountsFrame() {
        initComponents();
    }

    @Override
    protected final String getFrameTitle() {
        return "Kontenrahmen";
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        mainPanel = new javax.swing.JPanel();
        toolBar = new javax.swing.JToolBar();
        newButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        clearSearchButton = new javax.swing.JButton();
        tablePanel = new javax.swing.JPanel();
        tableScrollPane = new javax.swing.JScrollPane();
        accountTable = new org.jdesktop.swingx.JXTable();
        headerPanel = new javax.swing.JPanel();
        titleLabel = new javax.swing.JLabel();
        formPanel = new javax.swing.JPanel();
        classLabel = new javax.swing.JLabel();
        classComboBox = new javax.swing.JComboBox<>();
        searchLabel = new javax.swing.JLabel();
        searchField = new javax.swing.JTextField();
        onlyOwnCheckBox = new javax.swing.JCheckBox();

        mainPanel.setLayout(new java.awt.BorderLayout(0, 5));

        toolBar.setFloatable(false);
        toolBar.setPreferredSize(new java.awt.Dimension(897, 55));

        newButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        newButton.setText("Neues Konto");
        newButton.setFocusable(false);
        newButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        newButton.setMaximumSize(new java.awt.Dimension(95, 50));
        newButton.setMinimumSize(new java.awt.Dimension(95, 50));
        newButton.setPreferredSize(new java.awt.Dimension(95, 32));
        newButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        newButton.addActionListener(new NewAccountListener(this));
        toolBar.add(newButton);

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteButton.setText("Löschen");
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        deleteButton.setMaximumSize(new java.awt.Dimension(95, 50));
        deleteButton.setMinimumSize(new java.awt.Dimension(95, 50));
        deleteButton.setPreferredSize(new java.awt.Dimension(90, 32));
        deleteButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        deleteButton.addActionListener(new DeleteAccountListener(this));
        toolBar.add(deleteButton);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
        refreshButton.setText("Aktualisieren");
        refreshButton.setFocusable(false);
        refreshButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        refreshButton.setMaximumSize(new java.awt.Dimension(95, 50));
        refreshButton.setMinimumSize(new java.awt.Dimension(95, 50));
        refreshButton.setPreferredSize(new java.awt.Dimension(150, 32));
        refreshButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        refreshButton.addActionListener(new ChartOfAccountsFrameRefreshButtonActionListener(this));
        toolBar.add(refreshButton);

        clearSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/leeren.png"))); // NOI18N
        clearSearchButton.setText("Suche leeren");
        clearSearchButton.setFocusable(false);
        clearSearchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        clearSearchButton.setMaximumSize(new java.awt.Dimension(95, 50));
        clearSearchButton.setMinimumSize(new java.awt.Dimension(95, 50));
        clearSearchButton.setPreferredSize(new java.awt.Dimension(140, 32));
        clearSearchButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        clearSearchButton.addActionListener(new ClearSearchListener(this));
        toolBar.add(clearSearchButton);

        mainPanel.add(toolBar, java.awt.BorderLayout.NORTH);

        tablePanel.setLayout(new java.awt.BorderLayout());

        accountTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        accountTable.setEditable(false);
        accountTable.addMouseListener(new AccountTableMouseListener(this));
        tableScrollPane.setViewportView(accountTable);

        tablePanel.add(tableScrollPane, java.awt.BorderLayout.CENTER);

        mainPanel.add(tablePanel, java.awt.BorderLayout.CENTER);

        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        headerPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        titleLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        titleLabel.setText("<html>Kontenrahmen<br>SKR03</html>");
        headerPanel.add(titleLabel);

        formPanel.setPreferredSize(new java.awt.Dimension(320, 68));
        formPanel.setLayout(new Layouts.FormularLayout());

        classLabel.setText("Kontenklasse");
        formPanel.add(classLabel);

        classComboBox.setMaximumRowCount(15);
        classComboBox.addActionListener(new ClassFilterListener(this));
        formPanel.add(classComboBox);

        searchLabel.setText("Suche");
        formPanel.add(searchLabel);

        searchField.addKeyListener(new ChartOfAccountsFrameSearchFieldKeyListener(this));
        formPanel.add(searchField);

        headerPanel.add(formPanel);

        onlyOwnCheckBox.setText("nur selbst angelegte anzeigen");
        onlyOwnCheckBox.addActionListener(new OnlyOwnCheckBoxActionListener(this));
        headerPanel.add(onlyOwnCheckBox);

        // The header with the title, the filter form and the checkbox sits above the toolbar and
        // the table.
        getContentPane().add(headerPanel, java.awt.BorderLayout.PAGE_START);

        pack();
    }//GEN-END:initComponents

    /**
     * Must run before refreshContent, because it creates tableHelper and refreshContent uses it
     * without a null check. The table helper gets its source table and columns here once; later
     * reloads only change the filter.
     */
    @Override
    protected final void initContent() {
        ChartOfAccountsSetup.createAccountChart();
        ComboItem.setComboModel(Account.listGroups(true), classComboBox);
        tableHelper = new ColumnTable("Kontenrahmen");
        tableHelper.setFromTable(Account.tableName, null);
        tableHelper.setTable(accountTable);
        tableHelper.addColumn("NR", "Nr.");
        tableHelper.addColumn("BEZEICHNUNG", true);
        // 11 is handed to the table helper as the format kind (account number) for the number column; it is the
        // same value AccountSearchPanel uses, so both lists line up.
        tableHelper.setColumnFormat("NR", 11);
        tableHelper.setMaxWidth("NR", 65);
    }

    @Override
    protected final void refreshContent() {
        // A fresh builder is created on every call, so filters from earlier calls never carry
        // over.
        QueryBuilder query = new QueryBuilder();
        int classId;
        // A negative id from the combo adds no class filter, so every class is listed.
        if ((classId = ComboItem.selectedId(classComboBox)) >= 0) {
            query.addComparison("KLASSE", "=", classId);
        }
        // The search text is applied to both NR and BEZEICHNUNG; an empty or null text is left to
        // QueryBuilder.addAnyWordMatch.
        query.addAnyWordMatch("NR, BEZEICHNUNG", searchField.getText());
        if (onlyOwnCheckBox.isSelected()) {
            query.addComparison("STATUS", "=", Account.statusDefault);
        }
        // Only the WHERE clause changes between calls. The source table, the columns and their
        // formats stay as initContent set them.
        tableHelper.setWhereClause(query.getConditionText());
        tableHelper.reload();
    }

    @Override
    protected final void setWriteAccess(boolean writeAccess) {
        // Only creating and deleting depend on this flag; editing by double-click does not check
        // it.
        newButton.setEnabled(writeAccess);
        deleteButton.setEnabled(writeAccess);
    }

    /**
     * The table is reloaded before the row is selected, because the new account's row exists in
     * the table only after the reload. If the dialog returns false, the table is not touched.
     */
    void newButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // neues Konto im Dialog anlegen und nach dem Speichern auswählen
        Account account = new Account();
        if (FormDialog.showForm(new AccountEditPanel(account))) {
            refreshContent();
            tableHelper.selectId(account.itemId);
        }
    }

    /**
     * Nothing happens unless the user confirms. After deleteByIds the table is reloaded whatever
     * it removed.
     */
    void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (AppUtils.confirm("Konten löschen",
                "Wirklich löschen?\n\nHinweis:\nKonten, die vom Kontenrahmen vorgegeben sind, werden nicht gelöscht.\nKonten, auf denen bereits Beträge gebucht wurden, werden ebenfalls nicht gelöscht.")) {
            // All selected rows are passed at once; which of them are actually removed is decided
            // by Account.deleteByIds, as the confirmation text tells the user.
            Account.deleteByIds(tableHelper.getSelectedIdList());
            refreshContent();
        }
    }

    void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {
        refreshContent();
    }

    /**
     * Puts the class combo back on its first entry and empties the search field before reloading.
     * The checkbox keeps its state.
     */
    void clearSearchButtonActionPerformed(java.awt.event.ActionEvent evt) {
        classComboBox.setSelectedIndex(0);
        searchField.setText(null);
        refreshContent();
    }

    /**
     * A single click, an id that resolves to no account, or a dialog returning false leave the
     * table untouched. Otherwise the table is reloaded and the edited account's row is selected
     * again.
     */
    void accountTableMouseClicked(java.awt.event.MouseEvent evt) {
        // Doppelklick öffnet das ausgewählte Konto zum Bearbeiten
        Account account;
        if (evt.getClickCount() == 2 && (account = Account.findById(tableHelper.getSelectedId(), false)) != null
                && FormDialog.showForm(new AccountEditPanel(account))) {
            refreshContent();
            tableHelper.selectId(account.itemId);
        }
    }

    void classComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        refreshContent();
    }

    /**
     * Runs a full query and reload on every released key, including keys that do not change the
     * text, such as arrow keys.
     */
    void searchFieldKeyReleased(java.awt.event.KeyEvent evt) {
        refreshContent();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JComboBox classComboBox;
    private javax.swing.JButton clearSearchButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton newButton;
    private javax.swing.JButton refreshButton;
    // End of variables declaration//GEN-END:variables

    private javax.swing.JCheckBox onlyOwnCheckBox;
    javax.swing.JTextField searchField;
    private javax.swing.JPanel mainPanel, formPanel, tablePanel, headerPanel;
    private javax.swing.JLabel titleLabel, classLabel, searchLabel;
    private javax.swing.JScrollPane tableScrollPane;
    private org.jdesktop.swingx.JXTable accountTable;
    private javax.swing.JToolBar toolBar;
    ColumnTable tableHelper;
}
