/*
 * Edits one invoice in a two-tab form and lists its positions from the r_positionen table. The
 * constructor builds every widget, and relayout then fills them from the invoice and configures
 * and loads the position table. isComplete and isCancellable both first write the widgets back
 * into the shared invoice through copyFormToInvoice; isComplete then saves it to MySQL, and
 * isCancellable sends it by mail, asking first if a send date is already set. Widget values and
 * the invoice object stay apart between those calls, so anything that reads the invoice sees edits
 * only after a copy. The static handlers act on the panel's positionModel and invoice.
 */
package app.invoice;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import app.contacts.AppUtils;
import app.model2.Invoice;
import app.model2.InvoiceItem;
import app.model2.UpdateClubMember;
import app.model2.Serial;
import app.ui.MainFrame;
import database.DbConfig;
import database.MysqlDbConfig;
import Tools.datepicker.DatePickerField;
import Tools.datepicker.HorizontalToolBar;
import Tools.dialogs.FormDialog;
import Tools.dialogs.FormPanel;
import Tools.table.ColumnTable;
import Tools.util.BankIdentifiers;
import Tools.util.MessageCollector;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;

@SuppressWarnings("serial")
public final class InvoiceEditPanel extends FormPanel {

    /**
     * The single invoice the form reads in relayout and writes in copyFormToInvoice; the reference
     * is stored as given, so edits land in the caller's object rather than a copy.
     */
    final Invoice invoice;

    public InvoiceEditPanel(Invoice invoice_) {
        // The widgets are built before the invoice is assigned, so invoice is still null while
        // initComponents runs and that method must not read it.
        initComponents();
        invoice = invoice_;
    }

    /**
     * Sends the invoice by mail and reports whether sending went through; a false result comes
     * either from the user declining the resend question or from sendByMail failing.
     */
    @Override
    protected final boolean isCancellable() {
        // A null send date skips the question; a set date means an earlier send, so the user must
        // confirm before a second mail goes out.
        if (invoice.mailSentDate != null) {
            String sDate = AppUtils.formatDate(invoice.mailSentDate);
            String question = new StringBuilder()
                    .append("Die Rechnung wurde schon versendet am ").append(sDate)
                    .append(".\n\nErneut versenden?").toString();
            // Declining returns at once, before the form is copied or the busy state is switched
            // on, so the invoice object stays untouched.
            if (!AppUtils.askConfirmation(null, question)) {
                return false;
            }
        }
        // The busy state brackets both the copy and the send, and is switched off again whether
        // sending succeeds or fails.
        MainFrame.setBusyOn(host, true);
        // Copying first makes the mail use what is on screen, including edits that have not been
        // saved yet.
        copyFormToInvoice();
        boolean done = invoice.sendByMail();
        // On success only the date widget is set to today; invoice.mailSentDate was copied before
        // sending, so the new date reaches the invoice at the next copyFormToInvoice, for example
        // in isComplete.
        if (done) {
            // Erfolg
            sentDateField.setDate(Calendar.getInstance());
        }
        MainFrame.setBusyOn(host, false);
        return done;
    }

    /**
     * Saves the form: the widgets are copied into the invoice and the invoice is written over a
     * MySQL connection; a failed save shows an error and returns false.
     */
    @Override
    protected final boolean isComplete() {
        copyFormToInvoice();
        boolean done = invoice.save(DbConfig.getConnection(MysqlDbConfig.class));
        if (!done) {
            AppUtils.showErrorMessage("Rechnung bearbeiten", "Kann nicht gespeichert werden");
        }
        return done;
    }


    /**
     * Writes every editable widget into the invoice, mirroring the reads in relayout; display-only
     * fields such as ID, linked program, update-club ID, fee and total are not written back.
     */
    private void copyFormToInvoice() {
        invoice.customerName = recipientField.getText();
        invoice.email = emailField.getText();
        invoice.number = invoiceNumberField.getText();
        invoice.date = invoiceDateField.getDate();
        // Combo boxes store their selected index, not the text, so the stored int follows the
        // order of the entries listed in initComponents.
        invoice.paymentMethod = paymentTypeCombo.getSelectedIndex();
        invoice.dueDate = dueDateField.getDate();
        invoice.mailSentDate = sentDateField.getDate();
        invoice.debitDate = sepaSubmittedDateField.getDate();
        invoice.paymentDate = paidDateField.getDate();
        invoice.serviceDate = serviceDateField.getDate();
        invoice.address = addressArea.getText();
        invoice.introText = textAboveTableArea.getText();
        invoice.paymentInstructions = textBelowTableArea.getText();
        invoice.remarks = remarksArea.getText();
        invoice.country = countryField.getText();
        invoice.accountHolder = accountHolderField.getText();
        invoice.iban = ibanField.getText();
        invoice.bic = bicField.getText();
        invoice.bankName = bankField.getText();
        // Several widgets map to fields with other names: the VAT note area fills note, the VAT-ID
        // field fills extraText, and the credit-export date fills createdDate.
        invoice.note = vatNoteArea.getText();
        invoice.extraText = vatIdField.getText();
        // The serial is passed through Serial.normalize before storing, so the stored value can
        // differ from the typed text.
        invoice.serial = Serial.normalize(serialField.getText());
        invoice.customerType = buyerTypeCombo.getSelectedIndex();
        invoice.creditDate = creditDateField.getDate();
        invoice.createdDate = creditExportDateField.getDate();
        // Mahnungen
        invoice.reminder1Date = reminderDateField.getDate();
        invoice.reminder2Date = firstDemandDateField.getDate();
        invoice.reminder3Date = secondDemandDateField.getDate();
        // Rücklast
        invoice.returnDebitDate = returnDebitDateField.getDate();
        // The deposit combo index is stored in flag; index 0 is the "---" entry.
        invoice.flag = depositCombo.getSelectedIndex();
        // The return amount is parsed back into a BigDecimal, matching the two-decimal formatting
        // relayout uses to show it.
        invoice.amount = NumberFormats.toBigDecimal(returnAmountField.getText(), 2, true);
    }

    @Override
    protected final String getTitle() {
        return "Rechnung bearbeiten";
    }

    @Override
    protected final int getSizeCode() {
        return 8;
    }

    /**
     * Fills every widget from the invoice, then configures and loads the position table, and
     * finally checks the bank account for direct-debit invoices.
     */
    @Override
    protected final void relayout() {

        // Actions auf der Toolbar
        notifyHost("Mailversand", "/smp1/versenden.png");

        // Recipient
        idField.setText(String.valueOf(invoice.id));

        // A red background marks that hidden remarks exist on the Texte tab; setOpaque is needed
        // because a JLabel paints no background unless opaque.
        if (!TextUtil.isBlank(invoice.remarks)) {
            remarksHintField.setText("siehe Text-Tab");
            remarksLabel.setBackground(Color.RED);
            remarksLabel.setOpaque(true);
        }

        serialField.setText(invoice.serial);
        // The serial is looked up separately to name the linked program; a serial with no match
        // shows "existiert nicht" instead of an empty field.
        Serial serial = Serial.findBySerial(invoice.serial);
        if (serial == null) {
            linkedProgramField.setText("existiert nicht");
        }
        else {
            linkedProgramField.setText(serial.toString());
        }
        // JComboBox.setSelectedIndex throws IllegalArgumentException for an index below -1 or past
        // the last entry, so customerType must lie in 0 to 2 here.
        buyerTypeCombo.setSelectedIndex(invoice.customerType);
        vatIdField.setText(invoice.extraText);

        creditDateField.setDate(invoice.creditDate);
        creditExportDateField.setDate(invoice.createdDate);
        reminderDateField.setDate(invoice.reminder1Date);
        firstDemandDateField.setDate(invoice.reminder2Date);
        secondDemandDateField.setDate(invoice.reminder3Date);

        // The link button is enabled only when a member exists for the serial; with no match the
        // update-club ID field is left as it was.
        UpdateClubMember member = UpdateClubMember.findBySerial(invoice.serial);
        linkButton.setEnabled(member != null);
        if (member != null) {
            updateClubIdField.setText(String.valueOf(member.databaseId));
        }

        // Rechnungsdaten
        recipientField.setText(invoice.customerName);
        emailField.setText(invoice.email);
        invoiceNumberField.setText(invoice.number);
        invoiceDateField.setDate(invoice.date);
        // paymentMethod must lie in 0 to 3, matching the four payment-type entries.
        paymentTypeCombo.setSelectedIndex(invoice.paymentMethod);
        dueDateField.setDate(invoice.dueDate);
        sentDateField.setDate(invoice.mailSentDate);
        sepaSubmittedDateField.setDate(invoice.debitDate);
        paidDateField.setDate(invoice.paymentDate);
        serviceDateField.setDate(invoice.serviceDate);

        // Texte
        countryField.setText(invoice.country);
        addressArea.setText(invoice.address);
        textAboveTableArea.setText(invoice.introText);
        textBelowTableArea.setText(invoice.paymentInstructions);
        remarksArea.setText(invoice.remarks);
        vatNoteArea.setText(invoice.note);
        accountHolderField.setText(invoice.accountHolder);
        ibanField.setText(invoice.iban);
        bicField.setText(invoice.bic);
        bankField.setText(invoice.bankName);

        // Eingänge der Zahlungen (Rücklast)
        depositCombo.setSelectedIndex(invoice.flag);
        // The deposit combo set just above takes flag the same way, so flag must lie in 0 to 3.
        returnDebitDateField.setDate(invoice.returnDebitDate);
        returnAmountField.setText(NumberFormats.formatFraction(invoice.amount, 2));
        // The return fee is the return amount minus the invoice total, and is null when either is
        // null; for example, an amount of 25.00 and a total of 20.00 give 5.00.
        returnFeeField.setText(NumberFormats.formatFraction( // Anzahl der Nachkommastellen
                invoice.amount == null ? null : invoice.total == null ? null
                : invoice.amount.subtract(invoice.total), 2));
        totalAmountField.setText(NumberFormats.formatFraction(invoice.total, 2));

        // The table model needs its table, connection, source table, columns, filter and order in
        // place before reload, so reload comes last.
        positionModel.setTable(positionTable);
        positionModel.setQuery(DbConfig.getConnection(MysqlDbConfig.class));
        positionModel.setFromTable("r_positionen", (String) null);
        positionModel.addColumn("BEZEICHNUNG", true);
        positionModel.addColumn("MENGE", true);
        positionModel.addColumn("STEUERSATZ", true);
        // MENGE is kept narrow beside the description and tax-rate columns.
        positionModel.setMaxWidth("MENGE", 3);
        positionModel.setColumnLabel("eBrutto", "Brutto (Einzel)");
        // Filters on the invoice's id and sorts by ID, so positions appear in ID order.
        positionModel.setWhereClause("idRechnung=" + invoice.id);
        positionModel.setOrderBy("ID ASC");
        positionModel.reload();

        // Bankverbindung nur bei SEPA-Lastschrift prüfen
        if (invoice.paymentMethod == 0) {
            // The check runs only for index 0, the first payment-type entry "SEPA-Lastschrift",
            // and reads the invoice's stored IBAN and BIC, not the widget text.
            MessageCollector messages = BankIdentifiers.validateBankAccount(invoice.iban, invoice.bic);
            // Problems are shown as an information message only; the form still opens and can be
            // saved.
            if (messages.hasMessages()) {
                String list = messages.joinMessages();
                AppUtils.showInfoMessage(null, "Problem mit Bankverbindung:\n" + list);
            }
        }
    }

    // Components
    private JScrollPane tableScroll;
    private JPanel toolbarPanel;
    private JPanel formsPanel;
    private JPanel textsPanel;
    private JTabbedPane tabbedPane;
    private JPanel recipientPanel;
    private JTextField idField;
    private JLabel idLabel;
    private JTextField recipientField;
    private JTextField emailField;
    private JLabel recipientLabel;
    private JLabel emailLabel;
    private JLabel dueDateLabel;
    private DatePickerField sentDateField;
    private DatePickerField invoiceDateField;
    private DatePickerField serviceDateField;
    private DatePickerField dueDateField;
    private JLabel invoiceDateLabel;
    private JLabel sentLabel;
    private JLabel serviceLabel;
    private JTextField invoiceNumberField;
    private JLabel invoiceNumberLabel;
    private JLabel paymentTypeLabel;
    private JComboBox paymentTypeCombo;
    private JTextField countryField;
    private JLabel countryLabel;
    private JScrollPane tableTextAboveScroll;
    private JTextArea textAboveTableArea;
    private JTextArea textBelowTableArea;
    private JScrollPane tableTextBelowScroll;
    private JScrollPane addressScroll;
    private JTextArea addressArea;
    private JScrollPane remarksScroll;
    private JTextArea remarksArea;
    private JTextField accountHolderField;
    private JLabel accountHolderLabel;
    private JScrollPane vatNoteScroll;
    private JTextArea vatNoteArea;
    private HorizontalToolBar actionToolBar;
    private JButton refreshButton;
    private JButton deleteButton;
    private JButton printPreviewButton;
    private JPanel paymentPanel;
    private JTextField ibanField;
    private JLabel ibanLabel;
    private JTextField bicField;
    private JTextField bankField;
    private JLabel returnAmountLabel;
    private JTextField returnAmountField;
    private JLabel returnFeeLabel;
    private JLabel bicLabel;
    private JLabel bankLabel;
    private DatePickerField sepaSubmittedDateField;
    private JLabel sepaSubmittedLabel;
    private JPanel invoiceDatePanel;
    private JComboBox buyerTypeCombo;
    private JLabel buyerTypeLabel;
    private JTextField serialField;
    private JLabel serialLabel;
    private JTextField vatIdField;
    private JLabel vatIdLabel;
    private JLabel linkedLabel;
    private JLabel programLabel;
    private JLabel creditDateLabel;
    private DatePickerField creditDateField;
    private JLabel creditExportLabel;
    private DatePickerField creditExportDateField;
    private JButton linkButton;
    private JButton totalButton;
    private JTextField returnFeeField;
    private JLabel reminderLabel;
    private DatePickerField reminderDateField;
    private JLabel firstDemandLabel;
    private DatePickerField firstDemandDateField;
    private JLabel secondDemandLabel;
    private DatePickerField secondDemandDateField;
    private JLabel returnDebitLabel;
    private DatePickerField returnDebitDateField;
    /**
     * Read-only display of the invoice total, refreshed by relayout and by
     * totalButtonActionPerformed; it is not written back to the invoice.
     */
    JTextField totalAmountField;
    private JLabel depositLabel;
    private JComboBox depositCombo;
    private JTextField updateClubIdField;
    private JLabel updateClubIdLabel;
    private JLabel paidLabel;
    private DatePickerField paidDateField;
    private JLabel remarksLabel;
    private JTextField remarksHintField;
    private JPanel invoiceTabPanel;
    private JTextField linkedProgramField;
    /**
     * Created when the panel is constructed, before initComponents runs, and shared by relayout
     * and the static handlers that reload or delete positions.
     */
    final ColumnTable positionModel = new ColumnTable("AdminRechnungPositionen");
    private JXTable positionTable;

    /**
     * Creates every widget first, then sets layouts, texts and listeners and nests the panels:
     * forms on top and the position table with its toolbar below on the first tab, text areas on
     * the second.
     */
    private void initComponents() {
        tabbedPane = new JTabbedPane();
        invoiceTabPanel = new JPanel();
        toolbarPanel = new JPanel();
        tableScroll = new JScrollPane();
        positionTable = new JXTable();
        actionToolBar = new HorizontalToolBar();
        refreshButton = new JButton();
        deleteButton = new JButton();
        printPreviewButton = new JButton();
        formsPanel = new JPanel();
        recipientPanel = new JPanel();
        idLabel = new JLabel();
        idField = new JTextField();
        recipientLabel = new JLabel();
        recipientField = new JTextField();
        emailLabel = new JLabel();
        emailField = new JTextField();
        countryLabel = new JLabel();
        countryField = new JTextField();
        vatIdLabel = new JLabel();
        vatIdField = new JTextField();
        buyerTypeLabel = new JLabel();
        buyerTypeCombo = new JComboBox<>();
        serialLabel = new JLabel();
        serialField = new JTextField();
        programLabel = new JLabel();
        linkedProgramField = new JTextField();
        linkedLabel = new JLabel();
        linkButton = new JButton();
        updateClubIdLabel = new JLabel();
        updateClubIdField = new JTextField();
        remarksLabel = new JLabel();
        remarksHintField = new JTextField();
        invoiceDatePanel = new JPanel();
        invoiceNumberLabel = new JLabel();
        invoiceNumberField = new JTextField();
        invoiceDateLabel = new JLabel();
        invoiceDateField = new DatePickerField();
        dueDateLabel = new JLabel();
        dueDateField = new DatePickerField();
        sentLabel = new JLabel();
        sentDateField = new DatePickerField();
        paidLabel = new JLabel();
        paidDateField = new DatePickerField();
        serviceLabel = new JLabel();
        serviceDateField = new DatePickerField();
        reminderLabel = new JLabel();
        reminderDateField = new DatePickerField();
        firstDemandLabel = new JLabel();
        firstDemandDateField = new DatePickerField();
        secondDemandLabel = new JLabel();
        secondDemandDateField = new DatePickerField();
        creditDateLabel = new JLabel();
        creditDateField = new DatePickerField();
        creditExportLabel = new JLabel();
        creditExportDateField = new DatePickerField();
        paymentPanel = new JPanel();
        paymentTypeLabel = new JLabel();
        paymentTypeCombo = new JComboBox<>();
        accountHolderLabel = new JLabel();
        accountHolderField = new JTextField();
        ibanLabel = new JLabel();
        ibanField = new JTextField();
        bicLabel = new JLabel();
        bicField = new JTextField();
        bankLabel = new JLabel();
        bankField = new JTextField();
        sepaSubmittedLabel = new JLabel();
        sepaSubmittedDateField = new DatePickerField();
        depositLabel = new JLabel();
        depositCombo = new JComboBox<>();
        returnDebitLabel = new JLabel();
        returnDebitDateField = new DatePickerField();
        returnAmountLabel = new JLabel();
        returnAmountField = new JTextField();
        returnFeeLabel = new JLabel();
        returnFeeField = new JTextField();
        totalButton = new JButton();
        totalAmountField = new JTextField();
        textsPanel = new JPanel();
        addressScroll = new JScrollPane();
        addressArea = new JTextArea();
        remarksScroll = new JScrollPane();
        remarksArea = new JTextArea();
        tableTextAboveScroll = new JScrollPane();
        textAboveTableArea = new JTextArea();
        tableTextBelowScroll = new JScrollPane();
        textBelowTableArea = new JTextArea();
        vatNoteScroll = new JScrollPane();
        vatNoteArea = new JTextArea();

        setLayout(new BorderLayout());

        tabbedPane.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        invoiceTabPanel.setLayout(new BorderLayout());

        toolbarPanel.setPreferredSize(new Dimension(350, 200));
        toolbarPanel.setLayout(new BorderLayout());

        tableScroll.setPreferredSize(new Dimension(350, 362));

        // An empty model stands in until relayout hands the table to positionModel and reloads it.
        positionTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        // Cells cannot be edited in place; a position is edited through the dialog opened by a
        // double-click.
        positionTable.setEditable(false);
        // The listener is given this panel so that mouse releases on the table can act on it.
        positionTable.addMouseListener(new MouseReleaseForwarder(this));

        tableScroll.setViewportView(positionTable);

        toolbarPanel.add(tableScroll, BorderLayout.CENTER);

        actionToolBar.setRollover(true);

 // The icon is loaded from the classpath, so the image resource must be packaged with the
 // application.
 refreshButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
        refreshButton.setText("Aktualisieren");
        refreshButton.setToolTipText("Anzeige aktualisieren");
        // Not focusable, so clicking a toolbar button does not take keyboard focus away from the
        // form fields.
        refreshButton.setFocusable(false);
        refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
        refreshButton.setVerticalAlignment(SwingConstants.BOTTOM);
        refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        refreshButton.addActionListener(new InvoiceEditPanelRefreshButtonActionForwarder(this));
        actionToolBar.add(refreshButton);

        deleteButton.setIcon(new ImageIcon(InvoiceEditPanel.class.getResource("/smp1/loeschen.png"))); // NOI18N
        deleteButton.setText("Löschen");
        deleteButton.setToolTipText("Anzeige aktualisieren");
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setVerticalAlignment(SwingConstants.BOTTOM);
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteButton.addActionListener(new InvoiceEditPanelDeleteButtonActionForwarder(this));
        actionToolBar.add(deleteButton);

        printPreviewButton.setIcon(new ImageIcon(InvoiceEditPanel.class.getResource("/smp1/loeschen.png"))); // NOI18N
        printPreviewButton.setText("Druckvorschau");
        printPreviewButton.setToolTipText("Anzeige aktualisieren");
        printPreviewButton.setFocusable(false);
        printPreviewButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printPreviewButton.setVerticalAlignment(SwingConstants.BOTTOM);
        printPreviewButton.setVerticalTextPosition(SwingConstants.BOTTOM);
       printPreviewButton.addActionListener(new PrintPreviewButtonActionForwarder(this));
            actionToolBar.add(printPreviewButton);

        toolbarPanel.add(actionToolBar, BorderLayout.NORTH);

        invoiceTabPanel.add(toolbarPanel, BorderLayout.SOUTH);

        // One row with any number of columns: the recipient, date and payment panels each get an
        // equal-width column.
        formsPanel.setLayout(new GridLayout(1, 0));

        recipientPanel.setPreferredSize(new java.awt.Dimension(400, 350));
        // Components are added in label, field pairs, in the order they appear on screen.
        recipientPanel.setLayout(new FormularLayout());

        idLabel.setText("ID");
        recipientPanel.add(idLabel);

        // The ID is shown but cannot be changed.
        idField.setEditable(false);
        recipientPanel.add(idField);

        recipientLabel.setText("Empfänger");
        recipientPanel.add(recipientLabel);
        recipientPanel.add(recipientField);

        emailLabel.setText("E-Mail");
        recipientPanel.add(emailLabel);
        recipientPanel.add(emailField);

        countryLabel.setText("Land");
        recipientPanel.add(countryLabel);
        recipientPanel.add(countryField);

        vatIdLabel.setText("USt.-ID-Nr.");
        recipientPanel.add(vatIdLabel);
        recipientPanel.add(vatIdField);

        buyerTypeLabel.setText("Käufer-Typ");
        recipientPanel.add(buyerTypeLabel);

        // Entry order fixes the stored customerType: 0 unbekannt, 1 Gewerblich, 2 Privat.
        buyerTypeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"unbekannt", "Gewerblich", "Privat"}));
        recipientPanel.add(buyerTypeCombo);

        serialLabel.setText("Serial");
        recipientPanel.add(serialLabel);
        recipientPanel.add(serialField);

        programLabel.setText("für Programm");
        recipientPanel.add(programLabel);

        linkedProgramField.setEditable(false);
        recipientPanel.add(linkedProgramField);

        linkedLabel.setText("Verknüpft mit");
        recipientPanel.add(linkedLabel);

        // The link button gets no text here; its enabled state is set in relayout from the member
        // lookup.
        linkButton.addActionListener(new LinkButtonActionForwarder(this));
        recipientPanel.add(linkButton);

        updateClubIdLabel.setText("Updateclub-ID");
        recipientPanel.add(updateClubIdLabel);

        updateClubIdField.setEditable(false);
        recipientPanel.add(updateClubIdField);

        remarksLabel.setText("Bemerkungen");
        recipientPanel.add(remarksLabel);

        remarksHintField.setEditable(false);
        recipientPanel.add(remarksHintField);

        formsPanel.add(recipientPanel);

        invoiceDatePanel.setPreferredSize(new Dimension(320, 250));
        {
            // This panel uses a label width of 120, unlike the recipient and payment panels.
            FormularLayout fl;
            (fl = new FormularLayout()).setLabelWidth(120);
            invoiceDatePanel.setLayout(fl);
        }

        invoiceNumberLabel.setText("Nr.");
        invoiceDatePanel.add(invoiceNumberLabel);
        invoiceDatePanel.add(invoiceNumberField);

        invoiceDateLabel.setText("Rechnungs-Datum");
        invoiceDatePanel.add(invoiceDateLabel);
        invoiceDatePanel.add(invoiceDateField);

        dueDateLabel.setText("Fällig bis");
        invoiceDatePanel.add(dueDateLabel);
        invoiceDatePanel.add(dueDateField);

        sentLabel.setText("Rechnungsversand");
        invoiceDatePanel.add(sentLabel);
        invoiceDatePanel.add(sentDateField);

        paidLabel.setText("Zahlung erfolgt");
        invoiceDatePanel.add(paidLabel);
        invoiceDatePanel.add(paidDateField);

        serviceLabel.setText("Leistung erfolgt");
        invoiceDatePanel.add(serviceLabel);
        invoiceDatePanel.add(serviceDateField);

        reminderLabel.setText("Zahlungserinnerung");
        invoiceDatePanel.add(reminderLabel);
        invoiceDatePanel.add(reminderDateField);

        firstDemandLabel.setText("1. Mahnung");
        invoiceDatePanel.add(firstDemandLabel);
        invoiceDatePanel.add(firstDemandDateField);

        secondDemandLabel.setText("2. Mahnung");
        invoiceDatePanel.add(secondDemandLabel);
        invoiceDatePanel.add(secondDemandDateField);

        creditDateLabel.setText("Datum Gutschrift");
        invoiceDatePanel.add(creditDateLabel);
        invoiceDatePanel.add(creditDateField);

        creditExportLabel.setText("Gutschrift-Export");
        invoiceDatePanel.add(creditExportLabel);
        invoiceDatePanel.add(creditExportDateField);

        formsPanel.add(invoiceDatePanel);

        paymentPanel.setLayout(new FormularLayout());

        paymentTypeLabel.setText("Zahlungsart");
        paymentPanel.add(paymentTypeLabel);

        // Entry order fixes paymentMethod: 0 SEPA-Lastschrift, 1 Überweisung, 2 Paypal, 3
        // Dauerauftrag; relayout's bank check depends on index 0.
        paymentTypeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"SEPA-Lastschrift", "Überweisung", "Paypal", "Dauerauftrag"}));
        paymentPanel.add(paymentTypeCombo);

        accountHolderLabel.setText("Konto-Inhaber");
        paymentPanel.add(accountHolderLabel);
        paymentPanel.add(accountHolderField);

        ibanLabel.setText("IBAN");
        paymentPanel.add(ibanLabel);
        paymentPanel.add(ibanField);

        bicLabel.setText("BIC");
        paymentPanel.add(bicLabel);
        paymentPanel.add(bicField);

        bankLabel.setText("Bank");
        paymentPanel.add(bankLabel);
        paymentPanel.add(bankField);

        sepaSubmittedLabel.setText("SEPA eingereicht");
        paymentPanel.add(sepaSubmittedLabel);
        paymentPanel.add(sepaSubmittedDateField);

        depositLabel.setText("Geldeingang bei");
        paymentPanel.add(depositLabel);

        // Entry order fixes flag: 0 "---", 1 Sparkasse, 2 Postbank, 3 Paypal.
        depositCombo.setModel(new DefaultComboBoxModel<>(new String[]{"---", "Sparkasse", "Postbank", "Paypal"}));
        paymentPanel.add(depositCombo);

        returnDebitLabel.setText("Rücklastschrift");
        paymentPanel.add(returnDebitLabel);
        paymentPanel.add(returnDebitDateField);

        returnAmountLabel.setText("Rücklast-Betrag");
        paymentPanel.add(returnAmountLabel);
        paymentPanel.add(returnAmountField);

        returnFeeLabel.setText("Rücklast-Gebühr");
        paymentPanel.add(returnFeeLabel);

        // The fee is computed in relayout, so the field is read-only.
        returnFeeField.setEditable(false);
        paymentPanel.add(returnFeeField);

        totalButton.setText("Gesamtbetrag");
        // The button recomputes the total from the invoice and shows the result in the field
        // beside it.
        totalButton.addActionListener(new TotalButtonActionForwarder(this));
        paymentPanel.add(totalButton);

        totalAmountField.setEditable(false);
        paymentPanel.add(totalAmountField);

        formsPanel.add(paymentPanel);

        // PAGE_START puts the three form panels above the table area added at SOUTH.
        invoiceTabPanel.add(formsPanel, BorderLayout.PAGE_START);

        //+Tab hinzufügen
        tabbedPane.addTab("Rechnungs-Daten", invoiceTabPanel);

        // With three rows fixed, GridLayout derives the columns from the component count; the five
        // areas give ceil(5 / 3) = 2 columns, filled row by row, leaving the last cell empty.
        textsPanel.setLayout(new GridLayout(3, 2));

        addressScroll.setBorder(BorderFactory.createTitledBorder("Anschrift"));

        // Each text area shows 5 rows and 20 columns and wraps at word boundaries instead of
        // scrolling sideways.
        addressArea.setColumns(20);
        addressArea.setLineWrap(true);
        addressArea.setRows(5);
        addressArea.setWrapStyleWord(true);
        addressScroll.setViewportView(addressArea);

        textsPanel.add(addressScroll);

        // The remarks stay internal; relayout flags them on the first tab when not blank.
        remarksScroll.setBorder(BorderFactory.createTitledBorder("Bemerkungen (stehen nicht auf der Rechnung)"));

        remarksArea.setColumns(20);
        remarksArea.setLineWrap(true);
        remarksArea.setRows(5);
        remarksArea.setWrapStyleWord(true);
        remarksScroll.setViewportView(remarksArea);

        textsPanel.add(remarksScroll);

        tableTextAboveScroll.setBorder(BorderFactory.createTitledBorder("Text über Positionstabelle"));

        textAboveTableArea.setColumns(20);
        textAboveTableArea.setLineWrap(true);
        textAboveTableArea.setRows(5);
        textAboveTableArea.setWrapStyleWord(true);
        tableTextAboveScroll.setViewportView(textAboveTableArea);

        textsPanel.add(tableTextAboveScroll);

        tableTextBelowScroll.setBorder(BorderFactory.createTitledBorder("Text unter Positionstabelle"));

        textBelowTableArea.setColumns(20);
        textBelowTableArea.setLineWrap(true);
        textBelowTableArea.setRows(5);
        textBelowTableArea.setWrapStyleWord(true);
        tableTextBelowScroll.setViewportView(textBelowTableArea);

        textsPanel.add(tableTextBelowScroll);

        vatNoteScroll.setBorder(BorderFactory.createTitledBorder("Vermerk (bzgl. USt. u.ä.)"));

        vatNoteArea.setColumns(20);
        vatNoteArea.setLineWrap(true);
        vatNoteArea.setRows(5);
        vatNoteArea.setWrapStyleWord(true);
        vatNoteScroll.setViewportView(vatNoteArea);

        textsPanel.add(vatNoteScroll);

        tabbedPane.addTab("Texte", textsPanel); // NOI18N

        add(tabbedPane, BorderLayout.CENTER);

    }

    // Doppelklick auf eine Position öffnet sie zur Bearbeitung
    static void handleMouseRelease(InvoiceEditPanel panel, MouseEvent event) {
        // The conditions short-circuit: a click count other than 2 does nothing, a selected id
        // with no matching position does nothing, and the table reloads only when the dialog
        // reports true.
        InvoiceItem position;
        if (event.getClickCount() == 2
                && (position = InvoiceItem.findById(panel.positionModel.getSelectedId())) != null
                && FormDialog.showForm(new PositionEditPanel(position))) {
            panel.positionModel.reload();
        }
    }

    // Aktualisieren
    static void refreshButtonActionPerformed(InvoiceEditPanel panel, ActionEvent event) {
        // Reloads only the position table; the invoice fields on the form are not read again.
        panel.positionModel.reload();
    }

    // Löschen
    static void deleteButtonActionPerformed(InvoiceEditPanel panel, ActionEvent event) {
        // The table reloads only after a confirmed delete, so a cancelled delete keeps the current
        // rows on screen.
        boolean done = panel.positionModel.deleteSelected(panel);
        // deleteSelected receives the panel, and its boolean result decides whether the table is
        // refreshed.
        if (done) {
            panel.positionModel.reload();
        }
    }

    // Druckvorschau
    static void printPreviewButtonActionPerformed(InvoiceEditPanel panel, ActionEvent event) {
        // The preview is built from the invoice object as it stands; on-screen edits reach it only
        // through copyFormToInvoice, which this handler does not call.
        panel.invoice.showPreview();
    }

    // Verknüpfung anzeigen
    static void linkButtonActionPerformed(InvoiceEditPanel panel, ActionEvent event) {
        // The invoice is linked to the update-club member by its serial.
        UpdateClubMember entry = UpdateClubMember.findBySerial(panel.invoice.serial);
        // Without a member for the serial nothing opens; relayout disables the button in that
        // case.
        if (entry != null) {
            FormDialog.showForm(new CustomerEditor(entry));
        }
    }

    // Gesamtbetrag neu berechnen
    static void totalButtonActionPerformed(InvoiceEditPanel panel, ActionEvent event) {
        // computeTotals updates invoice.total, which is then shown to two decimals; the return fee
        // field keeps the value computed in relayout.
        panel.invoice.computeTotals();
        panel.totalAmountField.setText(NumberFormats.formatFraction(panel.invoice.total, 2));
    }
}
