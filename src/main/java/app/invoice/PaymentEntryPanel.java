/*
 * Records incoming payments against open invoices. The constructor builds a search bar, a
 * read-only invoice table and a details area with a payment date and a choice of three accounts.
 * relayout must run before any search or confirmation, because it creates the ColumnTable in
 * query, which reloadInvoices, isComplete and TableMouseListener all read. Typing, Enter, toggling
 * the debit check box, saving a payment and saving an edited invoice each call reloadInvoices,
 * which rebuilds the WHERE clause from the current search text and filters. isComplete validates
 * the selection, asks for confirmation and saves the payment.
 */
package app.invoice;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import Tools.QueryBuilder;
import Tools.table.ColumnTable;
import Tools.datepicker.DatePickerField;
import Tools.dialogs.ButtonChoiceDialog;
import Tools.dialogs.FormPanel;
import Tools.util.TextUtil;
import app.contacts.AppUtils;
import app.model2.Invoice;
import app.model2.UpdateClubMember;
import database.DbConfig;
import database.MysqlDbConfig;

/**
 * Panel zum Erfassen von Zahlungseingängen auf Rechnungen.
 *
 */
final public class PaymentEntryPanel extends FormPanel {

    /**
     * Groups the three account radio buttons so that at most one is selected at a time; isComplete
     * maps that selection to the invoice flag.
     */
    private ButtonGroup bankButtonGroup;
    private JCheckBox excludeDebitCheckBox;
    private JRadioButton payPalRadioButton;
    private JRadioButton postbankRadioButton;
    private JRadioButton sparkasseRadioButton;
    private DatePickerField paymentDatePicker;
    private JTextField searchField;
    private JLabel searchHint;
    private JLabel searchIcon;
    private JLabel dateLabel2;
    private JPanel detailsPanel;
    private JPanel dialogMainPanel;
    private JPanel suchPanel;
    private JScrollPane tableScrollPane;
    private JXTable invoiceTable;

    /**
     * Package-visible so TableMouseListener can read the selected id; it is null until relayout
     * runs.
     */
    ColumnTable query;

    public PaymentEntryPanel() {
        bankButtonGroup = new ButtonGroup();
        dialogMainPanel = new JPanel();
        tableScrollPane = new JScrollPane();
        invoiceTable = new JXTable();
        detailsPanel = new JPanel();
        dateLabel2 = new JLabel();
        paymentDatePicker = new DatePickerField();
        sparkasseRadioButton = new JRadioButton();
        postbankRadioButton = new JRadioButton();
        payPalRadioButton = new JRadioButton();
        suchPanel = new JPanel();
        searchHint = new JLabel();
        searchField = new JTextField();
        searchIcon = new JLabel();
        excludeDebitCheckBox = new JCheckBox();

        this.setLayout(new BorderLayout());

        dialogMainPanel.setLayout(new BorderLayout());

        tableScrollPane.setPreferredSize(new Dimension(350, 362));

        // Starts with an empty model; relayout passes this table to the ColumnTable before the
        // first reload.
        invoiceTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {},
                new String [] {

                }
        ));
        invoiceTable.setEditable(false);
        // A double-click opens the selected invoice in an edit dialog and reloads the list after a
        // save.
        invoiceTable.addMouseListener(new TableMouseListener(this));
        tableScrollPane.setViewportView(invoiceTable);

        dialogMainPanel.add(tableScrollPane, java.awt.BorderLayout.CENTER);

        detailsPanel.setBorder(BorderFactory.createTitledBorder("Details zum Zahlungseingang"));
        dateLabel2.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        dateLabel2.setText("Datum Zahlungseingang");
        detailsPanel.add(dateLabel2);
        paymentDatePicker.setPreferredSize(new Dimension(150, 29));
        detailsPanel.add(paymentDatePicker);

        bankButtonGroup.add(sparkasseRadioButton);
        sparkasseRadioButton.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        // Preselected, so a flag of 1 is set even if the user never touches the radio buttons.
        sparkasseRadioButton.setSelected(true);
        sparkasseRadioButton.setText("Sparkasse");
        detailsPanel.add(sparkasseRadioButton);

        bankButtonGroup.add(postbankRadioButton);
        postbankRadioButton.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        postbankRadioButton.setText("Postbank");
        detailsPanel.add(postbankRadioButton);

        bankButtonGroup.add(payPalRadioButton);
        payPalRadioButton.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        payPalRadioButton.setText("Paypal");
        detailsPanel.add(payPalRadioButton);

        dialogMainPanel.add(detailsPanel, java.awt.BorderLayout.PAGE_END);

        add(dialogMainPanel, java.awt.BorderLayout.CENTER);

        suchPanel.setBorder(BorderFactory.createTitledBorder("Suche"));
        FormularLayout formularLayout = new FormularLayout();
        formularLayout.setLabelWidth(300);
        suchPanel.setLayout(formularLayout);

        searchHint.setText("Name / Rechnungs-Nr. / E-Mail / Updateclub-Mtgl.-Nr.");
        suchPanel.add(searchHint);

        // Enter and every key release both trigger a reload, so the table follows the search text
        // as it is typed.
        searchField.addActionListener(new ReloadInvoicesActionListener(this));
        searchField.addKeyListener(new SearchKeyListener(this));
        suchPanel.add(searchField);

        suchPanel.add(searchIcon);

        // Checked by default, so rows with zahlungsart 0 are left out from the first load on.
        excludeDebitCheckBox.setSelected(true);
        excludeDebitCheckBox.setText("Lastschriften ausblenden");
        excludeDebitCheckBox.addActionListener(new ExcludeCheckListener(this));
        suchPanel.add(excludeDebitCheckBox);

        add(suchPanel, java.awt.BorderLayout.PAGE_START);
    }



    @Override
    protected String getTitle() {
        return "Offene Posten / Zahlung erfassen";
    }



    @Override
    protected boolean isComplete() {
        // An id of zero or below means nothing usable is selected, and the method stops before any
        // database work.
        final int invoiceId = this.query.getSelectedIdChecked(true, false);
        if (invoiceId <= 0) {
            AppUtils.showErrorMessage(this.getTitle(), "Keine Rechnung ausgewählt");
            return false;
        }

        // A fresh copy is loaded on each call, so the flag and date set below change only this
        // copy, and they reach the database only if save runs after confirmation.
        final Invoice trans = Invoice.loadById(invoiceId);
        if (trans == null) {
            AppUtils.showErrorMessage(this.getTitle(), "Rechnung kann nicht geladen werdn");
            return false;
        }

        // A missing date stops the entry; relayout presets today's date.
        final Calendar date = this.paymentDatePicker.getDate();
        if (date == null) {
            AppUtils.showErrorMessage(this.getTitle(), "Datum Zahlungseingang fehlt");
            return false;
        }

        // 1 = Sparkasse, 2 = Postbank, 3 = Paypal
        int flag = 0;
        if (sparkasseRadioButton.isSelected()) {
            flag = 1;
        } else if (postbankRadioButton.isSelected()) {
            flag = 2;
        } else if (payPalRadioButton.isSelected()) {
            flag = 3;
        }
        trans.flag = flag;
        // The confirmation text reads from these same fields, so set them before building it.
        trans.paymentDate = date;

        final TextUtil b = new TextUtil();
        b.appendLine(trans.toString());
        b.newLine();
        b.appendLine("ZAHLUNGSEINGANG ERFASSEN:");
        b.appendWithNewline("Datum des Zahlungseingangs: ", AppUtils.formatDate(date));
        b.appendWithNewline("auf Konto: ", Invoice.getBankName(trans.flag));

        // The confirm button gets id 1, which the check on confirm == 1 below looks for; any other
        // result leaves the invoice unsaved.
        final ButtonChoiceDialog dialog = new ButtonChoiceDialog(this.getTitle(), b.toString(), 3);
        dialog.addButton(1, "/smp1/ok.png", "Bestätigen",
                "Zahlungseingang wird erfasst");
        dialog.addCancelButton(null);
        int confirm = dialog.showChoices();
        // A result of zero or below ends without saving or reloading.
        if (confirm <= 0) {
            return false;
        }
        if (confirm == 1) {
            // Writes the changed invoice through the MySQL connection; a failed save shows an
            // error and leaves the list as it is.
            boolean success = trans.save(DbConfig.getConnection(MysqlDbConfig.class));
            if (!success) {
                AppUtils.showErrorMessage(this.getTitle(),
                        "Zahlungseingang konnte nicht gespeichert werden.");
                return false;
            }

            // The invoice's update club member, if it has one, is extended.
            final UpdateClubMember member = UpdateClubMember.findById(trans.updateCustomerId);
            if (member != null) {
                member.extendMembership(false);
            }

            // Clearing the text and reloading prepares the panel for the next payment; the reload
            // applies the unpaid and no-credit filters again.
            this.searchField.setText(null);
            this.searchField.requestFocus();
            this.reloadInvoices();
        }
        // isComplete returns false on every path, including a successful save; the save itself
        // happens inside this check.
        return false;
    }

    @Override
    protected int getSizeCode() {
        return 8;
    }

    @Override
    protected String getCancelText() {
        return "Schließen";
    }

    @Override
    protected String getOkText() {
        return "Zahlung erfassen";
    }

    @Override
    protected void relayout() {
        this.query = new ColumnTable("AdminZahlungErfassen");
        query.setTable(invoiceTable);
        query.setFromTable(Invoice.tableName2(), null);
        query.setQuery(DbConfig.getConnection(MysqlDbConfig.class));

        query.addColumn("nr", true);
        query.addColumn("empfaenger", true);
        query.addColumn("mail", true);
        // Sets the title and width of the member-number column, which the search in reloadInvoices
        // also matches.
        query.setColumnTitle("idUpdatekunde", "Updateclub-Mtgl.");
        query.setMaxWidth("idUpdatekunde", 3);
        query.addColumn("Gesamtbetrag", true);

        // The first reload runs here, with the debit filter on by default; after it the payment
        // date defaults to today.
        this.reloadInvoices();
        this.paymentDatePicker.setDate(Calendar.getInstance());
    }

    /**
     * Rebuilds the filter from scratch on every call. Example: search text abc with the check box
     * set gives an any-word match of abc over empfaenger, nr, mail and idUpdatekunde, plus
     * dZahlung IS NULL, dGutschrift IS NULL and zahlungsart != 0.
     */
    final void reloadInvoices() {
        final String search = this.searchField.getText();

        final QueryBuilder sql = new QueryBuilder();
        sql.enableLimitMode();
        sql.addAnyWordMatch("empfaenger, nr, mail, idUpdatekunde", search);
        // Only invoices with neither a payment date nor a credit date are listed.
        sql.addCondition("dZahlung IS NULL", false);
        sql.addCondition("dGutschrift IS NULL", false);
        if (this.excludeDebitCheckBox.isSelected()) {
            sql.addComparison("zahlungsart", "!=", Integer.valueOf(0));
        }
        query.setWhereClause(sql.getConditionText());
        this.query.reload();
    }

}
