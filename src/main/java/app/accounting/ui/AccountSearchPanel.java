/*
 * Shows a read-only, filterable list of accounts and reports the chosen one to a listener. search
 * stores its arguments, builds the table helper on its first call, turns the arguments and the
 * checkbox state into a WHERE clause and reloads the table. onlyUsedCheckBoxActionPerformed reruns
 * search with the stored arguments. accountRowSelected loads the Account of the selected row and
 * hands it to selectionListener.
 */
package app.accounting.ui;

import Tools.QueryBuilder;
import Tools.table.ColumnTable;
import Tools.util.NumberFormats;
import app.accounting.Account;
import app.accounting.PartialBooking;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Liste der verfügbaren Konten darstellen
 */
public final class AccountSearchPanel extends javax.swing.JPanel {

    public AccountSearchPanel() {
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        tableScrollPane = new javax.swing.JScrollPane();
        resultTable = new org.jdesktop.swingx.JXTable();
        onlyUsedCheckBox = new javax.swing.JCheckBox();

        setBorder(javax.swing.BorderFactory.createTitledBorder("Konto-Suche"));
        setLayout(new java.awt.BorderLayout());

        resultTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        resultTable.setEditable(false);
        tableScrollPane.setViewportView(resultTable);

        add(tableScrollPane, java.awt.BorderLayout.CENTER);

        onlyUsedCheckBox.setText("nur bereits verwendete Konten anzeigen");
        onlyUsedCheckBox.setFocusable(false);
        onlyUsedCheckBox.addActionListener(new OnlyUsedListener(this));
        add(onlyUsedCheckBox, java.awt.BorderLayout.NORTH);
    }//GEN-END:initComponents

    /**
     * Search text filters only when it parses as a number. For "84" the condition is NR LIKE 84%,
     * which matches 84, 840 or 8400. Text that does not parse adds no text filter at all. A null
     * taxRate drops the rate filter. All three arguments are kept in fields so the checkbox
     * handler can repeat the same query.
     */
    public final void search(String searchText, BigDecimal taxRate, ArrayList accountClasses) {
        this.taxRate = taxRate;
        this.searchText = searchText;
        this.accountClasses = accountClasses;
        // The helper and its selection listener are created only once. Later searches only replace
        // the WHERE clause and reload.
        if (!initialized) {
            rowListener = new PairingDialog(this);
            tableHelper = new ColumnTable("KontoSuchListe");
            tableHelper.setTable(resultTable);
            tableHelper.addSelectionListener(rowListener);
            tableHelper.setFromTable(Account.tableName, null);
            tableHelper.addColumn("NR", "Nr.");
            tableHelper.setMaxWidth("NR", 65);
            tableHelper.addColumn("BEZEICHNUNG", true);
            tableHelper.setColumnFormat("NR", 11);
            initialized = true;
        }
        QueryBuilder query = new QueryBuilder();
        BigDecimal numericSearch;
        if ((numericSearch = NumberFormats.toBigDecimal(searchText, 0, true)) != null) {
            query.addComparison("NR", "LIKE", (numericSearch.intValue()) + "%");
        }
        if (taxRate != null) {
            query.addComparison("STEUERSATZ", "=", taxRate);
        }
        query.addInList("KLASSE", accountClasses, true);
        // Keeps only accounts whose ID appears as ID_KONTO in at least one partial booking.
        if (onlyUsedCheckBox.isSelected()) {
            query.addInSubquery("ID", "SELECT DISTINCT(ID_KONTO) FROM " + PartialBooking.tableName, false);
        }
        tableHelper.setWhereClause(query.getConditionText());
        tableHelper.reload();
    }

    /**
     * Passing null also detaches rowListener from the table's selection model once the table has
     * been set up. After that, row changes no longer reach it. Before the first search there is
     * nothing to detach.
     */
    public final void setSelectionListener(AccountSelectionListener listener) {
        selectionListener = listener;
        if ((tableHelper != null) && (listener == null)) {
            resultTable.getSelectionModel().removeListSelectionListener(rowListener);
        }
    }

    void onlyUsedCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        search(searchText, taxRate, accountClasses);
    }

    /**
     * Without a listener nothing is looked up. Otherwise the selected row's id is resolved to an
     * Account and passed on.
     */
    void accountRowSelected() {
        if (selectionListener != null) {
            Account account = Account.findById(tableHelper.getSelectedId(), true);
            selectionListener.accountSelected(account);
        }
    }

    /**
     * Guards the one-time table setup in search.
     */
    private boolean initialized = false;
    BigDecimal taxRate;
    String searchText;
    ArrayList accountClasses;
    AccountSelectionListener selectionListener;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox onlyUsedCheckBox;
    private org.jdesktop.swingx.JXTable resultTable;
    private javax.swing.JScrollPane tableScrollPane;
    // End of variables declaration//GEN-END:variables
    ColumnTable tableHelper;
    PairingDialog rowListener;

}
