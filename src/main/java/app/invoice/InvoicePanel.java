/*
 * Shows invoices from the rechnungen table in a filterable grid and runs invoice actions on them:
 * payments, SEPA export, deletion, reminders, PDF and mail batches, bank and service matching, and
 * credit and tax exports. The constructor only builds widgets, and each widget gets a listener
 * object that is handed this panel. initialize binds the table to a ColumnTable named orderList,
 * so it must run before render or any handler that touches orderList. render turns the search text
 * and the three combo boxes into a WHERE clause and reloads the grid. The handlers below read
 * selected or all ids from orderList and delegate the real work to static Invoice, AppUtils and
 * UpdateClubMember calls, then call render or reload when rows may have changed.
 */
package app.invoice;

import Control.Main;

import Layouts.FormularLayout;

import app.model2.DbEntity;
import app.model2.Invoice;
import app.model2.UpdateClubMember;
import app.contacts.AppUtils;
import database.DbConfig;
import database.MysqlDbConfig;
import app.ui.MainFrame;

import Tools.QueryBuilder;
import Tools.datepicker.HorizontalToolBar;
import Tools.dialogs.FormDialog;
import Tools.dialogs.ButtonChoiceDialog;
import Tools.table.ColumnTable;
import Tools.tabs.TabPage;
import Tools.util.CommandRunner;
import Tools.util.MessageCollector;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

/**
 * Tab page for invoices; the base class calls getTitle, initialize and render, and every handler
 * method is package-private so the separate listener classes in this package can reach it.
 */
public final class InvoicePanel extends TabPage {

    /**
     * Package-private because searchFieldActionPerformed clicks it to reuse the refresh path.
     */
    JButton refreshButton;
    private JButton deleteButton;
    private JButton exportCreditsButton;
    private JButton sendReminderButton;
    private JButton batchMailButton;
    private JButton batchPdfButton;

    private JButton openOrdersButton;
    private JButton bankMatchButton;
    private JButton sepaButton;
    private JButton serviceMatchButton;
    private JButton templateButton;
    private JButton journalButton;
    private JButton exportTaxButton;
    private JButton recordPaymentsButton;
    /**
     * Package-private; its selected index is read both by render for the nrPrefix filter and by
     * sepaButtonActionPerformed, which passes the same index to Invoice.exportSepa.
     */
    JComboBox numberRangeBox;
    private JComboBox statusBox;
    private JComboBox paymentTypeBox;
    private JTextField searchField;
    private JLabel searchLabel;
    private JLabel numberRangeLabel;
    private JLabel infoLabel;
    private JLabel adminWarningLabel;
    private JPanel filterPanel;
    private JLabel ordersLabel;
    private JLabel statusLabel;
    private JLabel paymentTypeLabel;
    private JPanel headerPanel;
    private JPanel filterContainer;
    private JPanel tablePanel;
    private JScrollPane tableScrollPane;
    private JXTable table;
    private HorizontalToolBar toolbar;
    private HorizontalToolBar reportToolbar;

    /**
     * Stays null until initialize runs; render, openInvoice and every list-based handler
     * dereference it.
     */
    ColumnTable orderList;

    /**
     * Creates every component first and lays them out afterwards, so each field is non-null by the
     * time any listener is attached.
     */
    public InvoicePanel() {
        headerPanel = new JPanel();
        filterContainer = new JPanel();
        filterPanel = new JPanel();
        searchLabel = new JLabel();
        searchField = new JTextField();
        ordersLabel = new JLabel();
        openOrdersButton = new JButton();
        statusLabel = new JLabel();
        statusBox = new JComboBox<>();
        numberRangeLabel = new JLabel();
        numberRangeBox = new JComboBox<>();
        paymentTypeLabel = new JLabel();
        paymentTypeBox = new JComboBox<>();
        infoLabel = new JLabel();
        adminWarningLabel = new JLabel();
        tablePanel = new JPanel();
        tableScrollPane = new JScrollPane();
        table = new JXTable();
        toolbar = new HorizontalToolBar();
        refreshButton = new JButton();
        recordPaymentsButton = new JButton();
        sepaButton = new JButton();
        deleteButton = new JButton();
        sendReminderButton = new JButton();
        reportToolbar = new HorizontalToolBar();
        templateButton = new JButton();
        journalButton = new JButton();
        batchPdfButton = new JButton();
        batchMailButton = new JButton();
        bankMatchButton = new JButton();
        serviceMatchButton = new JButton();
        exportCreditsButton = new JButton();
        exportTaxButton = new JButton();

        setLayout(new BorderLayout());

        // The header holds only the filter form; its preferred height of 200 pixels fixes how much
        // room the form gets above the table.
        headerPanel.setPreferredSize(new Dimension(794, 200));
        headerPanel.setLayout(new BorderLayout());

        filterContainer.setLayout(new GridLayout(1, 0));

        filterPanel.setPreferredSize(new Dimension(277, 100));
        // FormularLayout takes the components in the order they are added, so each label is added
        // right before its field to keep them paired.
        filterPanel.setLayout(new FormularLayout());

        searchLabel.setText("Suche");
        filterPanel.add(searchLabel);

        // Pressing Enter in the search field fires this listener; the matching handler clicks
        // refreshButton, so a search and a refresh take the same path.
        searchField.addActionListener(new SearchFieldListener(this));
        filterPanel.add(searchField);

        ordersLabel.setText("Bestellungen");
        filterPanel.add(ordersLabel);

        // Shows a placeholder until initialize calls updateOpenCount and replaces the text with
        // the open order count.
        openOrdersButton.setText("---");
        openOrdersButton.setEnabled(false);
        openOrdersButton.addActionListener(new OpenOrdersListener(this));
        filterPanel.add(openOrdersButton);

        statusLabel.setText("Status");
        filterPanel.add(statusLabel);

        // The positions in this list are the index values render checks: 0 adds no status filter
        // and 1 to 7 each add their own conditions, so inserting or reordering entries here
        // changes which filter each entry applies.
        statusBox.setModel(new DefaultComboBoxModel<>(new String[] {"alles", "nicht abgeschlossene Vorgänge", "nicht versendet", "nicht bezahlt (offene Posten)", "Leistung nicht erbracht", "Fälligkeit überschritten", "Lastschrift zurückgebucht", "Gutschrift"}));
        statusBox.addActionListener(new StatusListener(this));
        filterPanel.add(statusBox);

        numberRangeLabel.setText("Nummernkreis");
        filterPanel.add(numberRangeLabel);

        // Index 0 adds no prefix filter, 1 limits to numbers starting with B and 2 to numbers
        // starting with U; the same index is passed to Invoice.exportSepa.
        numberRangeBox.setModel(new DefaultComboBoxModel<>(new String[] {"alle", "B (Bestellungen)", "U (Updateclub)"}));
        // Selecting index 1 before the listener is attached sets the default to the B range
        // without firing an event while the panel is still being built.
        numberRangeBox.setSelectedIndex(1);
        numberRangeBox.addActionListener(new NumberRangeListener(this));
        filterPanel.add(numberRangeBox);

        paymentTypeLabel.setText("Zahlungsart");
        filterPanel.add(paymentTypeLabel);

        // render subtracts one from the selected index to get the stored zahlungsart value, so
        // "alle" at 0 gives -1 and no filter, and "Lastschrift" at 1 compares against 0.
        paymentTypeBox.setModel(new DefaultComboBoxModel<>(new String[] {"alle", "Lastschrift", "Überweisung", "Paypal"}));
        paymentTypeBox.addActionListener(new PaymentTypeListener(this));
        filterPanel.add(paymentTypeBox);

        filterPanel.add(infoLabel);

        adminWarningLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        adminWarningLabel.setForeground(new Color(255, 0, 0));
        adminWarningLabel.setText("XAdmin verwenden");
        filterPanel.add(adminWarningLabel);

        filterContainer.add(filterPanel);

        headerPanel.add(filterContainer, BorderLayout.CENTER);

        add(headerPanel, BorderLayout.NORTH);

        tablePanel.setLayout(new BorderLayout());

        tableScrollPane.setPreferredSize(new Dimension(350, 362));

        // Starts with an empty model; initialize hands the table to orderList, which fills in the
        // columns and rows.
        table.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
        table.setEditable(false);
        // Double clicks reach tableMouseClicked, which opens the selected invoice for editing.
        table.addMouseListener(new MouseProxy(this));
        tableScrollPane.setViewportView(table);

        tablePanel.add(tableScrollPane, BorderLayout.CENTER);

        toolbar.setRollover(true);

        // The icon path is resolved on the classpath; if the resource is absent, getResource
        // returns null and the ImageIcon constructor throws, so construction fails.
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
        refreshButton.setText("Aktualisieren");
        refreshButton.setToolTipText("Anzeige aktualisieren");
        refreshButton.setFocusable(false);
        refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
        refreshButton.setVerticalAlignment(SwingConstants.BOTTOM);
        refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        refreshButton.addActionListener(new RefreshListener(this));
        toolbar.add(refreshButton);

        recordPaymentsButton.setIcon(new ImageIcon(getClass().getResource("/smp1/export.png"))); // NOI18N
        recordPaymentsButton.setText("Zahlungen erfassenn");
        // This button, like the SEPA, delete and reminder buttons, starts disabled; only their
        // enabled state keeps them from being used.
        recordPaymentsButton.setEnabled(false);
        recordPaymentsButton.setFocusable(false);
        recordPaymentsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        recordPaymentsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        recordPaymentsButton.addActionListener(new RecordPaymentsListener(this));
        toolbar.add(recordPaymentsButton);

        sepaButton.setIcon(new ImageIcon(getClass().getResource("/smp1/einfuegen.png"))); // NOI18N
        sepaButton.setText("SEPA erstellen");
        sepaButton.setEnabled(false);
        sepaButton.setHorizontalTextPosition(SwingConstants.CENTER);
        sepaButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        sepaButton.addActionListener(new InvoicePanelSepaButtonActionListener(this));
        toolbar.add(sepaButton);

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteButton.setText("Löschen");
        deleteButton.setToolTipText("Anzeige aktualisieren");
        deleteButton.setEnabled(false);
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setVerticalAlignment(SwingConstants.BOTTOM);
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteButton.addActionListener(new DeleteButtonActionListener(this));
        toolbar.add(deleteButton);

        sendReminderButton.setIcon(new ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png"))); // NOI18N
        sendReminderButton.setText("Mahnung(en) versenden");
        sendReminderButton.setToolTipText("Anzeige aktualisieren");
        sendReminderButton.setEnabled(false);
        sendReminderButton.setFocusable(false);
        sendReminderButton.setHorizontalTextPosition(SwingConstants.CENTER);
        sendReminderButton.setVerticalAlignment(SwingConstants.BOTTOM);
        sendReminderButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        sendReminderButton.addActionListener(new SendReminderListener(this));
        toolbar.add(sendReminderButton);

        // The action toolbar sits above the table and the report toolbar below it, both inside
        // tablePanel.
        tablePanel.add(toolbar, BorderLayout.NORTH);

        reportToolbar.setRollover(true);

        // The report toolbar's buttons all start enabled; initialize hides the whole toolbar in
        // release builds.
        templateButton.setIcon(new ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png"))); // NOI18N
        templateButton.setText("Druckvorlage öffnen");
        templateButton.setToolTipText("Anzeige aktualisieren");
        templateButton.setFocusable(false);
        templateButton.setHorizontalTextPosition(SwingConstants.CENTER);
        templateButton.setVerticalAlignment(SwingConstants.BOTTOM);
        templateButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        templateButton.addActionListener(new TemplateListener(this));
        reportToolbar.add(templateButton);

        journalButton.setIcon(new ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png"))); // NOI18N
        journalButton.setText("Journal");
        journalButton.setToolTipText("Anzeige aktualisieren");
        journalButton.setFocusable(false);
        journalButton.setHorizontalTextPosition(SwingConstants.CENTER);
        journalButton.setVerticalAlignment(SwingConstants.BOTTOM);
        journalButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        journalButton.addActionListener(new JournalListener(this));
        reportToolbar.add(journalButton);

        batchPdfButton.setIcon(new ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png"))); // NOI18N
        batchPdfButton.setText("Batch PDF");
        batchPdfButton.setToolTipText("Anzeige aktualisieren");
        batchPdfButton.setFocusable(false);
        batchPdfButton.setHorizontalTextPosition(SwingConstants.CENTER);
        batchPdfButton.setVerticalAlignment(SwingConstants.BOTTOM);
        batchPdfButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        batchPdfButton.addActionListener(new BatchPdfListener(this));
        reportToolbar.add(batchPdfButton);

        batchMailButton.setIcon(new ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png"))); // NOI18N
        batchMailButton.setText("Batch Mail");
        batchMailButton.setToolTipText("Anzeige aktualisieren");
        batchMailButton.setFocusable(false);
        batchMailButton.setHorizontalTextPosition(SwingConstants.CENTER);
        batchMailButton.setVerticalAlignment(SwingConstants.BOTTOM);
        batchMailButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        batchMailButton.addActionListener(new BatchMailListener(this));
        reportToolbar.add(batchMailButton);

        bankMatchButton.setIcon(new ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png"))); // NOI18N
        bankMatchButton.setText("Kontoauszug abgleichen");
        bankMatchButton.setToolTipText("Anzeige aktualisieren");
        bankMatchButton.setFocusable(false);
        bankMatchButton.setHorizontalTextPosition(SwingConstants.CENTER);
        bankMatchButton.setVerticalAlignment(SwingConstants.BOTTOM);
        bankMatchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        bankMatchButton.addActionListener(new BankMatchListener(this));
        reportToolbar.add(bankMatchButton);

        serviceMatchButton.setIcon(new ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png"))); // NOI18N
        serviceMatchButton.setText("Leistung abgleichen");
        serviceMatchButton.setToolTipText("Anzeige aktualisieren");
        serviceMatchButton.setFocusable(false);
        serviceMatchButton.setHorizontalTextPosition(SwingConstants.CENTER);
        serviceMatchButton.setVerticalAlignment(SwingConstants.BOTTOM);
        serviceMatchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        serviceMatchButton.addActionListener(new ServiceMatchListener(this));
        reportToolbar.add(serviceMatchButton);

        exportCreditsButton.setIcon(new ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png"))); // NOI18N
        exportCreditsButton.setText("Export Gutschriften");
        exportCreditsButton.setToolTipText("Anzeige aktualisieren");
        exportCreditsButton.setFocusable(false);
        exportCreditsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        exportCreditsButton.setVerticalAlignment(SwingConstants.BOTTOM);
        exportCreditsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        exportCreditsButton.addActionListener(new ExportCreditsListener(this));
        reportToolbar.add(exportCreditsButton);

        exportTaxButton.setIcon(new ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png"))); // NOI18N
        exportTaxButton.setText("Export Steuer");
        exportTaxButton.setToolTipText("Anzeige aktualisieren");
        exportTaxButton.setFocusable(false);
        exportTaxButton.setHorizontalTextPosition(SwingConstants.CENTER);
        exportTaxButton.setVerticalAlignment(SwingConstants.BOTTOM);
        exportTaxButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        exportTaxButton.addActionListener(new ExportTaxListener(this));
        reportToolbar.add(exportTaxButton);

        tablePanel.add(reportToolbar, BorderLayout.SOUTH);

        add(tablePanel, BorderLayout.CENTER);
    }

    @Override
    protected final String getTitle() {
        return "Rechnungen";
    }

    @Override
    protected final void initialize() {
        // Release builds hide the report toolbar, leaving only the filter form and the upper
        // action toolbar.
        if ( Main.isReleaseBuild() ) {
            reportToolbar.setVisible(false);
        }

        // Fills the open orders button with its count before the table is bound.
        this.updateOpenCount();

        DbConfig.getConnection(MysqlDbConfig.class);
        // The ColumnTable takes the table, the rechnungen source and a connection; columns passed
        // with true are shown under their own name, the others under the given caption.
        this.orderList = new ColumnTable("AdminBestellungen");
        this.orderList.setQuery(DbConfig.getConnection(MysqlDbConfig.class));
        this.orderList.setTable(this.table);
        this.orderList.setFromTable("rechnungen", null);
        this.orderList.addColumn("empfaenger", true);
        this.orderList.addColumn("nr", true);
        this.orderList.addColumn("mail", true);
        this.orderList.addColumn("land", true);
        this.orderList.addColumn("Gesamtbetrag", true);
        this.orderList.addColumn("Zahlungsart", true);

        // Days since the due date while no payment date is set, and null once paid; it is positive
        // when the invoice is overdue, for example 5 when dFaellig lies five days before today.
        final String formula = "if(dZahlung is null, datediff( curdate(), dFaellig ), null)";
        // Passes the same formula text when setting its format, so the format call refers to this
        // column.
        this.orderList.addColumn(formula, "Fälligkeit");
        this.orderList.setColumnFormat(formula, 3);

        // Shows the most recent reminder date: dMahnung3 if set, otherwise dMahnung2, otherwise
        // dMahnung1, and null when no reminder was recorded.
        this.orderList.addColumn("ifnull(dMahnung3, ifnull(dMahnung2, ifnull(dMahnung1, null)))", "Mahnung");

        this.orderList.addColumn("datum", true);
        this.orderList.addColumn("dFaellig", "Fällig bis");
        this.orderList.addColumn("dLastschrift", "SEPA eingereicht");
        this.orderList.addColumn("dZahlung", "Zahlung erhalten");
        this.orderList.addColumn("geldeingang", "Bank");
        // The bank and payment type columns get option lists from Invoice, so orderList can show
        // those choices for the stored values.
        this.orderList.setColumnOptions("geldeingang", Invoice.getBankOptions());
        this.orderList.addColumn("dLeistung", "Leistung erbracht");
        this.orderList.setColumnOptions("Zahlungsart", Invoice.getPaymentTypes());

        // Newest invoice numbers come first.
        this.orderList.setOrderBy("NR DESC");
        // The selection listener receives this panel.
        this.orderList.addSelectionListener(new SelectionListener(this));
    }

    @Override
    protected final void render() {
        // Marks the panel busy for the query; the flag is cleared only at the end of this method.
        MainFrame.setBusyOn(this, true);

        final QueryBuilder queryBuilder = new QueryBuilder();
        queryBuilder.enableLimitMode();
        // Matches the words of the search text against recipient, number and mail address.
        queryBuilder.addAnyWordMatch("empfaenger, nr, mail", this.searchField.getText());

        // Index 0 ("alle") adds no condition, so both number ranges are shown.
        final int index = this.numberRangeBox.getSelectedIndex();
        if ( index == 1 ) {
            queryBuilder.addComparison("nrPrefix", "LIKE", "B%");
        }
        else if ( index == 2 ) {
            queryBuilder.addComparison("nrPrefix", "LIKE", "U%");
        }

        // Converts the box position to the stored value: index 2 ("Überweisung") gives 1 and index
        // 3 ("Paypal") gives 2, while "alle" gives -1 and is skipped.
        final int paymentTypeIndex = this.paymentTypeBox.getSelectedIndex() - 1;
        if ( paymentTypeIndex >= 0 ) {
            queryBuilder.addComparison("zahlungsart", "=", paymentTypeIndex);
        }

        // Status 1 keeps invoices without a credit note where at least one of dispatch, payment or
        // service is still missing.
        if ( this.statusBox.getSelectedIndex() == 1 ) {
            queryBuilder.addCondition("dGutschrift IS NULL", false);

            // The three IS NULL tests are joined with OR in their own builder and then added to
            // the outer builder as one condition text, passing true where the plain conditions
            // pass false.
            final QueryBuilder orClause = new QueryBuilder();
            orClause.setConjunction("OR");
            orClause.addCondition("dRechnungsversand IS NULL", false);
            orClause.addCondition("dZahlung IS NULL", false);
            orClause.addCondition("dLeistung IS NULL", false);
            queryBuilder.addCondition(orClause.getConditionText(), true);
        }
        else if ( this.statusBox.getSelectedIndex() == 2 ) {
            queryBuilder.addCondition("dRechnungsversand IS NULL", false);
        }
        else if ( this.statusBox.getSelectedIndex() == 3 ) {
            queryBuilder.addCondition("dZahlung IS NULL", false);
            queryBuilder.addCondition("dGutschrift IS NULL", false);
        }
        else if ( this.statusBox.getSelectedIndex() == 4 ) {
            queryBuilder.addCondition("dLeistung IS NULL", false);
        }
        else if ( this.statusBox.getSelectedIndex() == 5 ) {
            queryBuilder.addCondition("dZahlung IS NULL", false);
            queryBuilder.addCondition("dGutschrift IS NULL", false);
            queryBuilder.addCondition("curdate()>dFaellig", false);
        }
        else if ( this.statusBox.getSelectedIndex() == 6 ) {
            queryBuilder.addCondition("dRuecklastschrift IS NOT NULL", false);
        }
        else if ( this.statusBox.getSelectedIndex() == 7 ) {
            queryBuilder.addCondition("dGutschrift IS NOT NULL", false);
        }

        // Applies the combined conditions to orderList and reloads; the columns and sort order
        // from initialize are left as they were.
        this.orderList.setWhereClause(queryBuilder.getConditionText());
        this.orderList.reload();

        MainFrame.setBusyOn(this, false);
    }

    /**
     * Aktualisiert den Zaehler ueber die offenen Bestellungen.
     */
    final void updateOpenCount() {
        // Reads the current count and pairs it with the time of the query, so the button text says
        // how current the number is.
        final int count = Invoice.countOpenOrders();
        final String time = AppUtils.formatTime(Calendar.getInstance());
        this.openOrdersButton.setText(count + " offene Bestellungen (Stand " + time + " Uhr)");
    }

    /**
     * Oeffnet einen Bestellvorgang im Bearbeitungsmodus.
     *
     * @param orderId Die ID der Bestellung.
     */
    private void openInvoice(final int orderId) {
        final Invoice invoice = Invoice.loadById(orderId);

        // An id that loads nothing ends the call silently, with no dialog and no redraw.
        if ( invoice == null ) {
            return;
        }

        final InvoiceEditPanel ope = new InvoiceEditPanel(invoice);
        // Only a confirmed form triggers render and reselection; a cancelled form leaves the list
        // untouched.
        if ( FormDialog.showForm(ope) ) {
            this.render();
            this.orderList.selectId(orderId);
        }
    }

    void searchFieldActionPerformed(final ActionEvent evt) {
        this.refreshButton.doClick();
    }

    void openOrdersButtonActionPerformed(final ActionEvent evt) {
        // Creates an invoice from an open order and then refreshes the open order count whether or
        // not one was created, since the attempt may have changed it.
        final Invoice invoice = Invoice.createFromOrder();
        this.updateOpenCount();
        if ( invoice == null ) {
            AppUtils.showMessage(null, "Keine Rechnung erstellt");
            return;
        }
        // Opens the new invoice at once, so the user can review it in the edit form.
        this.openInvoice(invoice.id);
    }

    void refreshActionPerformed(final ActionEvent evt) {
        this.render();
    }

    void tableMouseClicked(final MouseEvent evt) {
        // Single clicks only change the selection; two clicks open the selected invoice.
        if ( evt.getClickCount() == 2 ) {
            this.openInvoice(this.orderList.getSelectedId());
        }
    }

    void recordPaymentsButtonActionPerformed(final ActionEvent evt) {
        final PaymentEntryPanel panel = new PaymentEntryPanel();
        // Reloads only when the payment form is confirmed; reload keeps the current filter because
        // the WHERE clause from render stays set.
        if ( FormDialog.showForm(panel) ) {
            this.orderList.reload();
        }
    }

    void sepaButtonActionPerformed(final ActionEvent evt) {
        MainFrame.setBusyOn(this, true);
        // SEPA export works on one number range: index 0 ("alle") is rejected, and 1 for B or 2
        // for U is passed straight to Invoice.exportSepa.
        final int index = this.numberRangeBox.getSelectedIndex();
        if ( index == 0 ) {
            AppUtils.confirm(null, "Kein Nummernkreis gewählt.");
            // Clears the busy flag on this early return too, so the panel does not stay marked
            // busy.
            MainFrame.setBusyOn(this, false);
            return;
        }
        // Redraws only when the export reports success, so the list shows the newly set SEPA
        // dates.
        if ( Invoice.exportSepa(index) ) {
            this.render();
        }
        MainFrame.setBusyOn(this, false);
    }

    void deleteButtonActionPerformed(final ActionEvent evt) {
        // Reloads only when deleteSelected returns true, so a refused or failed delete leaves the
        // table as it is.
        if ( this.orderList.deleteSelected() ) {
            this.orderList.reload();
        }
    }

    void sendReminderButtonActionPerformed(final ActionEvent evt) {
        // Works on the selected rows only; an empty selection skips the confirmation entirely.
        final ArrayList list = this.orderList.getSelectedIds();
        // The confirmation shows the count, so the user sees how many reminder mails will go out
        // before confirming.
        if ( !AppUtils.isEmpty(list) && AppUtils.confirm(null, "Mailversand MAHNUNG\n" + list.size() + " Objekte?") ) {
            MainFrame.setBusyOn(this, true);
            // true selects reminder mail here, while batchMailButtonActionPerformed passes false
            // for standard mail through the same call.
            Invoice.sendReminders(list, true);
            MainFrame.setBusyOn(this, false);
            // Reloads afterwards so reminder dates written by the mailing appear in the Mahnung
            // column.
            this.orderList.reload();
        }
    }

    void templateButtonActionPerformed(final ActionEvent evt) {
        // Opens the print template file with whatever program the system uses for it.
        final File file = Invoice.getTemplateFile();
        CommandRunner.openFile(file);
    }

    void journalButtonActionPerformed(final ActionEvent evt) {
        // Offers a choice between PDFs and a CSV journal, both for all ids in the current list
        // rather than the selection.
        final ButtonChoiceDialog dialog = new ButtonChoiceDialog("Export", "Was soll exportiert werden?", 1);
        dialog.addButton(1, null, "PDF-Rechnungen", "alle Rechnungen als PDF");
        dialog.addButton(2, null, "Journal", "als CSV");
        dialog.addCancelButton("Vorgang abbrechen");

        // A cancel or any other result matches neither branch and nothing is exported.
        final int choice = dialog.showChoices();
        if ( choice == 1 ) {
            Invoice.createPdfs(this.orderList.getAllIds());
            return;
        }
        if ( choice == 2 ) {
            // The CSV goes to a file named Export.csv.
            AppUtils.exportCsv(this.orderList.getAllIds(), "Export.csv");
        }
    }

    void batchPdfButtonActionPerformed(final ActionEvent evt) {
        // Creates PDFs for the selected rows after a confirmation that shows their count; it does
        // not reload, since nothing in the list is changed here.
        final ArrayList list = this.orderList.getSelectedIds();
        if ( !AppUtils.isEmpty(list) && AppUtils.confirm(null, "Batch-PDF-Erste<llung?\n" + list.size() + " Objekte?") ) {
            MainFrame.setBusyOn(this, true);
            Invoice.createPdfs(list);
            MainFrame.setBusyOn(this, false);
        }
    }

    void batchMailButtonActionPerformed(final ActionEvent evt) {
        // Sends standard mail for the selected rows; unlike the reminder handler it does not
        // reload the table afterwards.
        final ArrayList list = this.orderList.getSelectedIds();
        if ( !AppUtils.isEmpty(list) && AppUtils.confirm(null, "Batch-Mailversand STANDARD\n" + list.size() + " Objekte?") ) {
            MainFrame.setBusyOn(this, true);
            Invoice.sendReminders(list, false);
            MainFrame.setBusyOn(this, false);
        }
    }

    void bankMatchButtonActionPerformed(final ActionEvent evt) {
        // Runs the bank statement match, shows its log in an info dialog and writes the same
        // messages to standard error between separator lines.
        final MessageCollector log = AppUtils.matchBankStatement();
        AppUtils.showInfo("Abgleich abgeschlossen", log.toString());
        System.err.println("======================================");
        System.err.println(log.joinMessages());
        System.err.println("======================================");
    }

    void serviceMatchButtonActionPerformed(final ActionEvent evt) {
        // Collects a message for each invoice whose customer could not be loaded; the messages are
        // shown at the end.
        final MessageCollector log = new MessageCollector();

        // Lastschrift-Rechnungen ohne erfasste Leistung, die noch nicht bezahlt oder gutgeschrieben sind
        final QueryBuilder queryBuilder = new QueryBuilder(Invoice.tableName2());
        // typ, zahlungsart and the date columns are all required; with the paymentTypeBox mapping
        // above, zahlungsart 0 is the value for "Lastschrift".
        queryBuilder.addComparison("typ", "=", 2);
        queryBuilder.addCondition("dLeistung IS NULL", false);
        queryBuilder.addComparison("zahlungsart", "=", 0);
        queryBuilder.addCondition("dLastschrift IS NOT NULL", false);

        // The OR group keeps invoices where payment or credit is still missing, added to the outer
        // builder as one condition.
        final QueryBuilder orClause = new QueryBuilder();
        orClause.setConjunction("OR");
        orClause.addCondition("dZahlung IS NULL", false);
        orClause.addCondition("dGutschrift IS NULL", false);
        queryBuilder.addCondition(orClause.getConditionText(), true);

        final String where = queryBuilder.getWhereClause();
        // Loads the matching rows as Invoice objects over the MySQL connection.
        final ArrayList list = DbEntity.queryList(DbConfig.getConnection(MysqlDbConfig.class), queryBuilder.selectAll(), Invoice.class);

        final MessageCollector result;
        // With no matching invoices the log is finished and returned as is, so any message shown
        // comes from finish alone.
        if ( AppUtils.isEmpty(list) ) {
            result = log.finish();
        }
        else {
            for ( final Invoice invoice : (ArrayList<Invoice>) list ) {
                // Debited invoices with no credit note and no return debit count as paid; the
                // member's membership is extended and the invoice gets today as its service date.
                if ( invoice.debitDate != null && invoice.creditDate == null && invoice.returnDebitDate == null ) {
                    final UpdateClubMember customer = UpdateClubMember.findBySerial(invoice.serial);
                    if ( customer == null ) {
                        log.addMessage("Update-Kunde kann nicht geladen werden, ID Rechnung: " + invoice.number);
                        // A missing customer skips the rest of this invoice, including the return
                        // debit check below.
                        continue;
                    }
                    // Writes the invoice and customer only when the extension succeeds; the
                    // customer's debit date is copied from the invoice's payment date.
                    if ( customer.extendMembership(false) ) {
                        // Setting a service date takes the invoice out of later runs, because the
                        // query only selects rows where dLeistung IS NULL.
                        invoice.serviceDate = Calendar.getInstance();
                        invoice.save(DbConfig.getConnection(MysqlDbConfig.class));
                        customer.invoiceStatus = UpdateClubMember.PAYMENT_OK;
                        customer.debitDate = invoice.paymentDate;
                        customer.save();
                    }
                }

                // A return debit with returnStatus 0 is shown in a dialog; this block and the one
                // above never both apply to one invoice, because one needs returnDebitDate null
                // and the other needs it set.
                if ( invoice.returnStatus == 0 && invoice.paymentDate != null && invoice.debitDate != null
                        && invoice.creditDate == null && invoice.returnDebitDate != null ) {
                    final StringBuilder text = new StringBuilder();
                    text.append("Unbehandelte Rücklastschrift").append("\n");
                    text.append(invoice.toString()).append("\n");
                    text.append("----------------------------------------").append("\n");

                    final UpdateClubMember customer = UpdateClubMember.findBySerial(invoice.serial);
                    if ( customer == null ) {
                        log.addMessage("Update-Kunde kann nicht geladen werden, ID Rechnung: " + invoice.number);
                        continue;
                    }
                    text.append(customer.buildSummary()).append("\n");

                    // The dialog text holds the invoice, a separator line and the customer
                    // summary.
                    final ButtonChoiceDialog dialog = new ButtonChoiceDialog("Rücklastschrift", text.toString(), 4);
                    // "Inaktiv" is offered only to an active customer and "Sperren" only while the
                    // expiry date is still in the future, so each option appears only when it
                    // would change something.
                    if ( customer.blockedStatus == UpdateClubMember.STATUS_ACTIVE ) {
                        dialog.addButton(1, null, "Inaktiv",
                                "Setzt den Updateclub-Kunden inaktiv; die bereits bezahlte Mitgliedschaft läuft weiter bis zum "
                                        + AppUtils.formatDate(customer.expiryDate));
                    }
                    if ( Calendar.getInstance().before(customer.expiryDate) ) {
                        dialog.addButton(2, null, "Sperren", "Kunde wird ab sofort gesperrt");
                    }
                    // "Weiter" is always offered and leaves the blocked status and expiry date
                    // unchanged.
                    dialog.addButton(3, null, "Weiter", "Rückbuchung wird erfasst; Kunde bleibt unverändert");

                    final int choice = dialog.showChoices();
                    if ( choice == 1 ) {
                        // Choice 1 blocks the customer but keeps the expiry date; choice 2 also
                        // moves the expiry date to now.
                        customer.blockedStatus = UpdateClubMember.STATUS_BLOCKED;
                    }
                    else if ( choice == 2 ) {
                        customer.blockedStatus = UpdateClubMember.STATUS_BLOCKED;
                        customer.expiryDate = Calendar.getInstance();
                    }

                    // A return note is copied to the customer's remarks and sets the SEPA-failed
                    // payment status; only then does the invoice get a service date, which removes
                    // it from later runs.
                    if ( !TextUtil.isBlank(invoice.returnNote) ) {
                        customer.remarks = invoice.returnNote;
                        customer.invoiceStatus = UpdateClubMember.PAYMENT_SEPA_FAILED;
                        invoice.serviceDate = Calendar.getInstance();
                    }
                    // Both records are saved whatever the choice; with no note and choice 3 they
                    // are written back with their values unchanged.
                    customer.save();
                    invoice.save(DbConfig.getConnection(MysqlDbConfig.class));
                }
            }
            // With a non-empty list the log is used without calling finish.
            result = log;
        }

        // The messages are shown in a dialog and printed to standard error only when there are
        // any; a clean run ends silently.
        if ( result.hasMessages() ) {
            AppUtils.showMessage(null, result.joinMessages());
            System.err.println(result.joinMessages());
        }
    }

    void exportCreditsButtonActionPerformed(final ActionEvent evt) {
        // Marks the panel busy for the whole credit export.
        MainFrame.setBusyOn(this, true);
        AppUtils.exportCredits();
        MainFrame.setBusyOn(this, false);
    }

    void exportTaxButtonActionPerformed(final ActionEvent evt) {
        // Export bezieht sich auf den Vormonat
        final Calendar instance = Calendar.getInstance();
        // Setting day 1 before going back a month keeps the day valid in the shorter month:
        // without it a date like the 31st would become the 31st of a 30-day month and roll forward
        // again.
        instance.set(Calendar.DAY_OF_MONTH, 1);
        // In January the month becomes -1, which the lenient Calendar turns into December of the
        // year before, so year and month are read only after the change.
        instance.set(Calendar.MONTH, instance.get(Calendar.MONTH) - 1);
        final int year = instance.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added; December (11) becomes 12.
        final int month = instance.get(Calendar.MONTH) + 1;

        if ( AppUtils.confirm("Export", "Monat " + month + "-" + year + " exportieren?") ) {
            // An empty result for the month ends the export without a message.
            final ArrayList list = Invoice.findByMonth(month, year);
            if ( !AppUtils.isEmpty(list) ) {
                System.out.println("Anz " + list.size());

                final ArrayList<Integer> ids = new ArrayList<>();
                for ( final Object entry : list ) {
                    // Collects only the ids, since the CSV export and the PDF creation both take
                    // id lists.
                    ids.add(Integer.valueOf(((Invoice) entry).id));
                }

                // The month is padded to two digits, so month 3 gives a name ending in "-03.csv"
                // and the files sort in month order.
                final File file = AppUtils.exportCsv(ids, "Rechnungen " + year + "-" + NumberFormats.padLeft(month, 2) + ".csv");
                // PDF creation is offered only when a CSV file was returned and the user confirms
                // the count shown.
                if ( file != null && AppUtils.confirm(null, "PDF-Erstellung starten?\n" + ids.size() + " Rechnungen") ) {
                    Invoice.createPdfs(ids);
                }
            }
        }
    }

    // Entry points of the ActionProxy forwarders, on the panel's existing filters and actions.

    /** Zeigt alle Rechnungen (Status "alles"). */
    void allButton_actionPerformed(final ActionEvent evt) {
        // Only changes the box selection; any refresh comes from the listener on statusBox, not
        // from this method.
        this.statusBox.setSelectedIndex(0);
    }

    /** Zeigt die nicht bezahlten Rechnungen (offene Posten). */
    void allNotPaidButton_actionPerformed(final ActionEvent evt) {
        // Index 3 is "nicht bezahlt (offene Posten)", which render turns into unpaid invoices
        // without a credit note.
        this.statusBox.setSelectedIndex(3);
    }

    void deleteInvoicesButton_actionPerformed(final ActionEvent evt) {
        // Goes through the same delete path as the toolbar button, including the reload after a
        // successful delete.
        this.deleteButtonActionPerformed(evt);
    }

    void searchButton_actionPerformed(final ActionEvent evt) {
        // Same as Aktualisieren: the list is rebuilt from the current filters.
        this.refreshActionPerformed(evt);
    }

    void createReminderButton_actionPerformed(final ActionEvent evt) {
        // Sends reminders for the current selection, with the same confirmation and reload as the
        // toolbar button.
        this.sendReminderButtonActionPerformed(evt);
    }
}
