/*
 * A Swing form panel for entering one accounting booking. The type radio buttons configure the
 * debit and credit account panels, the VAT fields and the default tax rate. The user then fills in
 * date, document number, text, amount, tax rate and fee, and may link an invoice and a contact.
 * Saving copies the fields into the Booking, validates it together with a BookingDraft, and writes
 * the booking plus the partial entries the draft builds. When statement lines are supplied through
 * setStatementLines before relayout runs, relayout prefills the form from the first line. Each
 * successful save or skip then loads the next line, until the list is exhausted.
 */
package app.accounting.ui;

import Layouts.FormularLayout;
import Control.data.DbQuery;
import Tools.datepicker.DatePickerField;
import Tools.dialogs.FormPanel;
import Tools.dialogs.SearchDialog;
import Tools.util.MessageCollector;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;
import Tools.util.TextUtil;
import app.accounting.Account;
import app.accounting.Booking;
import app.accounting.BookingDraft;
import app.accounting.PartialBooking;
import app.accounting.StatementLine;
import app.billing.documents.Document;
import billing.invoice.InvoiceConfig;
import app.contact.Contact;
import app.contacts.AppUtils;
import app.model.ComboItem;
import app.ui.ModuleRegistry;
import app.accounting.ChartOfAccountsSetup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

public final class NewBookingDialog extends FormPanel {

    /**
     * Record being edited; it is replaced by a fresh Booking for each imported statement line and
     * after a successful save through isCancellable.
     */
    Booking booking;
    /**
     * Last tax rate that refreshCategories built the VAT account list for; it lets a focus loss
     * with an unchanged rate keep the current selection.
     */
    private BigDecimal lastAmount;
    private JButton contactButton;
    private JTextField feeField;

    private JButton invoiceButton;

    /**
     * Despite its name, this panel supplies the document number range and number (Beleg), not the
     * date.
     */
    DocumentNumberPanel dateField;
    /**
     * Supplies the booking period (month and year); the date listener registered in relayout moves
     * it to the picked date.
     */
    PeriodPanel accountSelector;
    private AccountSummaryPanel debitAccountPanel;
    private AccountSummaryPanel creditAccountPanel;
    DatePickerField datePicker;
    JTextField descriptionField;
    private JRadioButton expenseButton;
    JRadioButton revenueButton;
    JTextField amountField;
    JTextField taxRateField;
    private AccountSearchPanel sidebar;

    /**
     * Statement lines to import, cast to StatementLine when read; null means no import is running.
     */
    private ArrayList statementLines;
    /**
     * Index of the next line to load, so after loading it equals the 1-based position of the line
     * on screen.
     */
    private int currentLineIndex;

    /**
     * Type button clicked last; onTypeChanged compares against it so that only a real type change
     * clears the chosen accounts.
     */
    private JRadioButton lastTypeButton;

    public NewBookingDialog() {
        initComponents();
        booking = new Booking();
    }

    /**
     * Builds the same components as the empty constructor, then fills them from the given booking
     * instead of starting a new one.
     */
    public NewBookingDialog(Booking data) {
        initComponents();
        booking = data;
        loadBookingData();
    }

    @Override
    protected final String getTitle() {
        return "Buchung anlegen";
    }

    @Override
    protected final boolean isComplete() {
        if (booking.isPosted()) {
            return true;
        }
        return saveBooking();
    }

    @Override
    protected final boolean isCancellable() {
        boolean saved = true;
        if (!booking.isPosted()) {
            saved = saveBooking();
        }
        if (saved) {
            Booking copy = booking;
            booking = new Booking();
            booking.date = copy.date;
            loadBookingData();
            debitAccountPanel.updateBalance();
            creditAccountPanel.updateBalance();
            datePicker.requestFocus();
        }
        return false;
    }

    // returns false if error or new line was loaded
    private boolean saveBooking() {
        booking.text = descriptionField.getText();
        booking.documentNumber = dateField.getDocumentNumber();
        booking.documentSeries = dateField.getNumberRange();
        booking.taxRate = parseTaxRate();
        booking.fee = NumberFormats.toBigDecimal(feeField.getText(), -2, true);
        booking.date = datePicker.getDate();
        booking.period = accountSelector.getMonth();
        booking.year = accountSelector.getYear();
        booking.amount = NumberFormats.toBigDecimal(amountField.getText(), 2, false);

        MessageCollector errors = booking.validate();

        // Negative amounts are rejected for every type except the opening balance.
        if (booking.amount.signum() < 0 && !openingBalanceButton.isSelected()) {
            errors.addMessage("Betrag darf nicht negativ sein");
        }

        BookingDraft bd = new BookingDraft();
        bd.amount = booking.amount;
        bd.debitAccountId = debitAccountPanel.getCode();
        bd.creditAccountId = creditAccountPanel.getCode();
        Object tax;
        // The VAT collection account is taken only while the combo is enabled and holds an
        // Account; otherwise the draft has no tax account.
        if (categoryComboBox.isEnabled()
                && (tax = categoryComboBox.getSelectedItem()) instanceof Account) {
            bd.taxAccount = (Account) tax;
        }
        bd.feeAmount = booking.fee;
        bd.amount = booking.amount;
        bd.taxRate = booking.taxRate;
        errors.merge(bd.validate());

        if (errors.hasMessages()) {
            AppUtils.showErrorMessage((String) null, errors.joinMessages());
            return false;
        }
        // The draft splits the booking into partial entries; no entries means the account
        // combination cannot be posted, so nothing is written.
        ArrayList parts = bd.buildEntries();
        if (parts == null || parts.isEmpty()) {
            AppUtils.showErrorMessage((String) null, "Die Buchung konnte mit den ausgewählten Konten nicht verarbeitet werden.");

            return false;
        }

        // An existing booking has its old partial rows deleted before the new ones are saved, so
        // re-saving replaces them instead of adding duplicates.
        if (booking.itemId > 0) {
            DbQuery.queryMain("DELETE FROM " + PartialBooking.tableName + " WHERE ID_BUCHUNG=" + booking.itemId);
        }
        booking.save();

        ModuleRegistry.refreshModule(BalanceWindow.class);

        // A non-positive id after save is the only sign that the insert failed.
        if (booking.itemId <= 0) {
            AppUtils.showErrorMessage((String) null, "Buchung konnte nicht gespeichert werden.");
            return false;
        }
        Iterator partsIt = parts.iterator();
        for (; partsIt.hasNext();) {
            PartialBooking part = (PartialBooking) partsIt.next();
            part.bookingId = booking.itemId;
            part.save();
            if (part.id <= 0) {
                AppUtils.showErrorMessage((String) null, "Teilbuchung konnte nicht gespeichert werden.");
                return false;
            }
        }

        booking.applyDateToEntries(parts);

        // With an import running, a successful save loads the next line and returns false so the
        // form stays open; only when no line was loaded does this report completion.
        return loadNextStatementLine() == false;
    }

    @Override
    protected final int getSizeCode() {
        return 8;
    }

    /**
     * Resets to the first line; nothing is loaded until loadNextStatementLine runs, which relayout
     * and the skip button do.
     */
    public final void setStatementLines(ArrayList x) {
        statementLines = x;
        currentLineIndex = 0;
    }

    /**
     * Prefills the form from the next statement line and returns true, or returns false when no
     * import is running (also hiding the status bar) or all lines are used. A fresh Booking is
     * created so that the next save inserts a new record.
     */
    final boolean loadNextStatementLine() {
        if (statementLines == null) {
            statusPanel.setVisible(false);
            return false;
        }
        int count = statementLines.size();
        if (currentLineIndex >= count) {
            return false;
        }
        booking = new Booking();

        StatementLine statementItem = (StatementLine) statementLines.get(currentLineIndex);
        currentLineIndex++;
        // Because the index was already incremented, the first of five lines shows as "(1 von 5)".
        statusLabel.setText("Kontoauszug importieren (" + currentLineIndex + " von " + count + ") ");

        // The type is clicked before the text fields are filled, because onTypeChanged writes the
        // description and tax rate; filling afterwards keeps the statement's own text. A zero
        // amount without "Umbuchung" keeps the current type.
        if (TextUtil.containsIgnoreCase(statementItem.purpose, "Umbuchung")) {
            transferButton.doClick();
        } else if (statementItem.amount.signum() > 0) {
            revenueButton.doClick();
        } else if (statementItem.amount.signum() < 0) {
            expenseButton.doClick();
        }

        // Purpose and counterparty are joined with ", " and cut to 254 characters.
        String desc = TextUtil.truncate(TextUtil.joinNonEmpty(statementItem.purpose, ", ", statementItem.counterparty, null), 254);
        descriptionField.setText(desc);
        // The sign has already chosen the booking type, so amount and fee are shown as magnitudes;
        // saveBooking would reject a negative amount for these types anyway. The line object in
        // the list is changed in place.
        if (statementItem.amount != null) {
            statementItem.amount = statementItem.amount.abs();
        }
        amountField.setText(NumberFormats.formatFraction((Object) statementItem.amount, 2));
        if (statementItem.fee != null) {
            statementItem.fee = statementItem.fee.abs();
        }
        feeField.setText(NumberFormats.formatFraction((Object) statementItem.fee, 2));
        datePicker.setDate(statementItem.date);
        // Clearing the period and firing the date event lets the date listener set period and
        // document year from the statement date before the next document number is fetched.
        accountSelector.clear();
        datePicker.fireDateChanged(null);
        dateField.updateDocumentNumber();

        return true;
    }

    /**
     * Builds the layout: a split pane with the form on the left and the account search sidebar on
     * the right, plus a status bar with the skip button above it. Listeners route type changes,
     * tax rate focus loss and the link buttons to the handlers below.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        typeGroup = new ButtonGroup();
        splitPane = new JSplitPane();
        leftPanel = new JPanel();
        mainPanel = new JPanel();
        typePanel = new JPanel();
        transferButton = new JRadioButton();
        expenseButton = new JRadioButton();
        revenueButton = new JRadioButton();
        openingBalanceButton = new JRadioButton();
        correctionButton = new JRadioButton();
        otherButton = new JRadioButton();
        dataPanel = new JPanel();
        dataFormPanel = new JPanel();
        dateLabel = new JLabel();
        datePanel = new JPanel();

        datePicker = new DatePickerField();
        accountSelector = new PeriodPanel();
        receiptLabel = new JLabel();
        dateField = new DocumentNumberPanel();
        descriptionLabel = new JLabel();
        descriptionField = new JTextField();
        detailsPanel = new JPanel();
        amountPanel = new JPanel();
        amountLabel = new JLabel();
        amountField = new JTextField();
        taxRateLabel = new JLabel();
        taxRateField = new JTextField();
        feeLabel = new JLabel();
        feeField = new JTextField();
        linkPanel = new JPanel();
        invoiceLabel = new JLabel();
        invoiceButton = new JButton();
        contactLabel = new JLabel();
        contactButton = new JButton();
        accountsPanel = new JPanel();
        accountsGridPanel = new JPanel();
        debitAccountPanel = new AccountSummaryPanel();
        creditAccountPanel = new AccountSummaryPanel();
        vatPanel = new JPanel();
        vatAccountLabel = new JLabel();
        categoryComboBox = new JComboBox();
        sidebar = new AccountSearchPanel();
        statusPanel = new JPanel();
        statusLabel = new JLabel();
        skipButton = new JButton();

        setLayout(new BorderLayout());

        splitPane.setDividerLocation(600);
        leftPanel.setMinimumSize(new Dimension(400, 268));
        leftPanel.setLayout(new BorderLayout());

        mainPanel.setLayout(new BorderLayout());

        typePanel.setBorder(BorderFactory.createTitledBorder("Buchungs-Typ wählen"));
        typePanel.setPreferredSize(new Dimension(687, 120));
        // Six type buttons in one ButtonGroup fill this 3-by-2 grid; every one of them calls
        // onTypeChanged.
        typePanel.setLayout(new GridLayout(3, 2));

        typeGroup.add(transferButton);
        transferButton.setFont(new Font("Tahoma", Font.BOLD, 14));
        transferButton.setText("Umbuchung Banken / Kasse");
        transferButton.setFocusable(false);
        transferButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onTypeChanged(evt);
            }
        });

        typePanel.add(transferButton);

        typeGroup.add(expenseButton);
        expenseButton.setFont(new Font("Tahoma", Font.BOLD, 14));
        expenseButton.setText("Ausgabe");
        expenseButton.setFocusable(false);
        expenseButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onTypeChanged(evt);
            }
        });

        typePanel.add(expenseButton);

        typeGroup.add(revenueButton);
        revenueButton.setFont(new Font("Tahoma", Font.BOLD, 14));
        // Revenue is the preselected type, which the onTypeChanged(null) call in relayout applies
        // to the panels.
        revenueButton.setSelected(true);
        revenueButton.setText("Erlös");
        revenueButton.setFocusable(false);
        revenueButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onTypeChanged(evt);
            }
        });

        typePanel.add(revenueButton);

        typeGroup.add(openingBalanceButton);
        openingBalanceButton.setFont(new Font("Tahoma", Font.BOLD, 14));
        openingBalanceButton.setText("Anfangsbestand");
        openingBalanceButton.setFocusable(false);
        openingBalanceButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onTypeChanged(evt);
            }
        });

        typePanel.add(openingBalanceButton);

        typeGroup.add(correctionButton);
        correctionButton.setFont(new Font("Tahoma", Font.BOLD, 14));
        correctionButton.setText("Korrektur auf Erlös (Gutschrift)");
        correctionButton.setFocusable(false);
        correctionButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onTypeChanged(evt);
            }
        });

        typePanel.add(correctionButton);

        typeGroup.add(otherButton);
        otherButton.setFont(new Font("Tahoma", Font.BOLD, 14));
        otherButton.setText("Sonstiges");
        otherButton.setFocusable(false);
        otherButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onTypeChanged(evt);
            }
        });

        typePanel.add(otherButton);

        mainPanel.add(typePanel, BorderLayout.NORTH);

        dataPanel.setBorder(BorderFactory.createTitledBorder("Buchungs-Daten"));
        dataPanel.setPreferredSize(new Dimension(432, 200));
        dataPanel.setLayout(new BorderLayout());

        dataFormPanel.setPreferredSize(new Dimension(400, 115));
        {
            FormularLayout flm = new FormularLayout();
            flm.setRowHeight(30);
            dataFormPanel.setLayout(flm);
        }

        dateLabel.setText("Datum");
        dataFormPanel.add(dateLabel);

        datePanel.setLayout(new BorderLayout());

        datePicker.setPreferredSize(new Dimension(140, 25));
        datePanel.add(datePicker, BorderLayout.WEST);

        datePanel.add(accountSelector, BorderLayout.CENTER);

        dataFormPanel.add(datePanel);

        receiptLabel.setText("Beleg");
        dataFormPanel.add(receiptLabel);

        dataFormPanel.add(dateField);

        descriptionLabel.setText("Buchungs-Text");
        dataFormPanel.add(descriptionLabel);

        descriptionField.setFont(new Font("Tahoma", Font.PLAIN, 12));
        dataFormPanel.add(descriptionField);

        dataPanel.add(dataFormPanel, BorderLayout.NORTH);

        detailsPanel.setLayout(new BorderLayout());

        amountPanel.setPreferredSize(new Dimension(240, 105));
        {
            FormularLayout flm = new FormularLayout();
            flm.setRowHeight(30);
            amountPanel.setLayout(flm);
        }

        amountLabel.setText("Betrag");
        amountPanel.add(amountLabel);

        amountField.setFont(new Font("Tahoma", Font.BOLD, 12));
        amountPanel.add(amountField);

        taxRateLabel.setText("Steuersatz");
        amountPanel.add(taxRateLabel);

        taxRateField.setFont(new Font("Tahoma", Font.BOLD, 12));
        taxRateField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                taxRateFieldFocusLost(evt);
            }
        });

        amountPanel.add(taxRateField);

        feeLabel.setText("Transaktionsgebühr");
        amountPanel.add(feeLabel);

        feeField.setFont(new Font("Tahoma", Font.BOLD, 12));
        amountPanel.add(feeField);

        detailsPanel.add(amountPanel, BorderLayout.WEST);

        linkPanel.setBorder(BorderFactory.createTitledBorder("Verknüpft mit"));
        {
            FormularLayout flm = new FormularLayout();
            flm.setLabelWidth(70);
            flm.setRowHeight(30);
            linkPanel.setLayout(flm);
        }

        invoiceLabel.setText("Rechnung");
        linkPanel.add(invoiceLabel);

        invoiceButton.setIcon(new ImageIcon(getClass().getResource("/smp1/verknuepfung.png")));
        invoiceButton.setText("wählen...");
        invoiceButton.setFocusable(false);
        // Each link button has two listeners: a right click clears the link, and the normal action
        // opens a chooser. Swing buttons fire their action only for the left button, so the two do
        // not overlap.
        invoiceButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                invoiceButtonMouseClicked(evt);
            }
        });
        invoiceButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                invoiceButtonActionPerformed(evt);
            }
        });

        linkPanel.add(invoiceButton);

        contactLabel.setText("Kontakt");
        linkPanel.add(contactLabel);

        contactButton.setIcon(new ImageIcon(getClass().getResource("/smp1/verknuepfung.png")));
        contactButton.setText("wählen...");
        contactButton.setFocusable(false);
        contactButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                contactButtonMouseClicked(evt);
            }
        });
        contactButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                contactButtonActionPerformed(evt);
            }
        });

        linkPanel.add(contactButton);

        detailsPanel.add(linkPanel, BorderLayout.CENTER);

        dataPanel.add(detailsPanel, BorderLayout.CENTER);

        mainPanel.add(dataPanel, BorderLayout.CENTER);

        leftPanel.add(mainPanel, BorderLayout.CENTER);

        accountsPanel.setBorder(BorderFactory.createTitledBorder("Konten"));
        accountsPanel.setPreferredSize(new Dimension(951, 220));
        accountsPanel.setLayout(new BorderLayout());

        // Debit panel on top, credit panel below; relayout binds them to the sidebar as "Soll" and
        // "Haben".
        accountsGridPanel.setLayout(new GridLayout(2, 1));

        accountsGridPanel.add(debitAccountPanel);

        accountsGridPanel.add(creditAccountPanel);

        accountsPanel.add(accountsGridPanel, BorderLayout.CENTER);

        {
            FormularLayout flm = new FormularLayout();
            flm.setLabelWidth(125);
            flm.setAutoRightAlignLabels(false);
            vatPanel.setLayout(flm);
        }

        vatAccountLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
        vatAccountLabel.setText("USt.-Sammelkonto");
        vatPanel.add(vatAccountLabel);

        // Holds the VAT collection accounts that refreshCategories loads for the current type and
        // tax rate.
        categoryComboBox.setMaximumRowCount(11);
        categoryComboBox.setPreferredSize(new Dimension(600, 27));
        vatPanel.add(categoryComboBox);

        accountsPanel.add(vatPanel, BorderLayout.SOUTH);

        leftPanel.add(accountsPanel, BorderLayout.SOUTH);

        splitPane.setLeftComponent(leftPanel);

        sidebar.setPreferredSize(new Dimension(261, 376));
        splitPane.setRightComponent(sidebar);

        add(splitPane, BorderLayout.CENTER);

        statusPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 20, 5));

        statusLabel.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 12));
        statusLabel.setText("Status");
        statusPanel.add(statusLabel);

        skipButton.setText("Überspringen");
        skipButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                skipButtonActionPerformed(evt);
            }
        });

        // The status bar with this skip button is hidden by loadNextStatementLine when no import
        // is running.
        statusPanel.add(skipButton);

        add(statusPanel, BorderLayout.NORTH);

    }//GEN-END:initComponents

    /**
     * Reconfigures the form for the selected booking type. It clears both accounts when a
     * different type was clicked; a null event (from relayout) or a repeat click keeps them. It
     * then sets visibility, panel titles and account groups per type, and rebuilds the VAT list
     * where the type uses one.
     */
    private void onTypeChanged(ActionEvent ev) {
        // reset if type selection was changed
        if (ev != null) {
            Object x = ev.getSource();
            if (x instanceof JRadioButton) {
                JRadioButton b = (JRadioButton) x;
                if (b != lastTypeButton) {
                    debitAccountPanel.setAccount((Account) null);
                    creditAccountPanel.setAccount((Account) null);
                    lastTypeButton = b;
                }
            }
        }
        // Only revenue, expense and correction bookings carry a tax rate; the fee field is hidden
        // here and shown again only for revenue.
        boolean vatVisible = revenueButton.isSelected() || expenseButton.isSelected() || correctionButton.isSelected();
        SwingUtils.setAllVisible(vatVisible, taxRateLabel, taxRateField);
        // The VAT combo starts disabled and empty on every type change; refreshCategories
        // re-enables it for unposted bookings.
        categoryComboBox.setEnabled(false);
        categoryComboBox.setSelectedIndex(-1);
        SwingUtils.setAllVisible(false, feeField, feeLabel);
        if (transferButton.isSelected()) {
            debitAccountPanel.setTitle("Geldeingang auf Konto / Kasse");
            debitAccountPanel.setFirstId(Account.groupFinance);
            creditAccountPanel.setTitle("Quelle");
            creditAccountPanel.setFirstId(Account.groupFinance);
            taxRateField.setText(null);
            descriptionField.setText("Umbuchung");
            SwingUtils.setAllVisible(false, invoiceLabel, invoiceButton, contactLabel, contactButton);
        } else if (revenueButton.isSelected()) {
            debitAccountPanel.setTitle("Geldeingang auf Konto / Kasse");
            debitAccountPanel.setFirstId(Account.groupFinance);
            creditAccountPanel.setTitle("Buchungskonto / Kategorie");
            creditAccountPanel.setFirstId(Account.groupRevenue);
            // The standard VAT rate is filled in only for new bookings, so editing a stored
            // booking keeps its saved rate.
            if (booking.itemId <= 0) {
                taxRateField.setText(NumberFormats.formatFraction((Object) InvoiceConfig.getStandardVatRatePercent(), -1));
            }
            SwingUtils.setAllVisible(true, invoiceLabel, invoiceButton, contactLabel, contactButton);
            SwingUtils.setAllVisible(true, feeField, feeLabel);
            refreshCategories(true);
        } else if (expenseButton.isSelected()) {
            creditAccountPanel.setTitle("Zahlung erfolgte von Konto / Kasse");
            creditAccountPanel.setFirstId(Account.groupFinance);
            debitAccountPanel.setTitle("Buchungskonto / Kategorie");
            // Expense bookings offer two account groups on the debit side, while revenue and
            // correction use a single first group.
            debitAccountPanel.setIds(Account.groupExpense, Account.groupPurchase);
            SwingUtils.setAllVisible(true, contactLabel, contactButton);
            SwingUtils.setAllVisible(false, invoiceLabel, invoiceButton);
            refreshCategories(true);
        } else if (openingBalanceButton.isSelected()) {
            // Opening balances get a fixed start date from AppUtils; the date event is fired so
            // period and document year follow it.
            datePicker.setDate(AppUtils.createMonthStart2014(2014, 1, 1));
            datePicker.fireDateChanged(null);
            descriptionField.setText("Anfangsbestand");
            debitAccountPanel.setTitle("Anfangsbestand für");
            debitAccountPanel.setFirstId(Account.groupFinance);
            creditAccountPanel.setTitle("Vortragskonto");
            taxRateField.setText(null);
            creditAccountPanel.setFirstId(Account.groupCarryover);
            SwingUtils.setAllVisible(true, contactLabel, contactButton);
            SwingUtils.setAllVisible(false, invoiceLabel, invoiceButton);
        } else if (otherButton.isSelected()) {
            // For Sonstiges both panels get no title and no preset group; refreshCategories finds
            // no options for this type, so the VAT combo ends up enabled but empty.
            debitAccountPanel.setFirstId(-1);
            debitAccountPanel.setTitle(null);
            creditAccountPanel.setFirstId(-1);
            creditAccountPanel.setTitle(null);
            taxRateField.setText(null);
            refreshCategories(true);
        } else if (correctionButton.isSelected()) {
            // Correction mirrors revenue with the sides swapped: the revenue account is debited
            // and the money account credited.
            debitAccountPanel.setTitle("Buchungskonto / Kategorie");
            debitAccountPanel.setFirstId(Account.groupRevenue);
            creditAccountPanel.setTitle("Erstattung von Konto / Kasse");
            creditAccountPanel.setFirstId(Account.groupFinance);
            if (booking.itemId <= 0) {
                taxRateField.setText(NumberFormats.formatFraction((Object) InvoiceConfig.getStandardVatRatePercent(), -1));
            }
            SwingUtils.setAllVisible(false, invoiceLabel, invoiceButton, contactLabel, contactButton);
            refreshCategories(true);
        }
    }

    @Override
    protected final String getCancelText() {
        return "Schließen";
    }

    @Override
    protected final void relayout() {
        super.relayout();

        debitAccountPanel.bind(sidebar, "Soll");
        creditAccountPanel.bind(sidebar, "Haben");
        notifyHost("Speichern und weitere Buchung", "/smp1/neu.png");
        onTypeChanged(null);
        // Each date change moves the period selector to that date's month and year, and the
        // Beleg-Nr. to that year's next number.
        datePicker.addDateListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                accountSelector.setDate(datePicker.getDate());
                if (datePicker.getDate() != null) {
                    dateField.setYear(datePicker.getDate().get(java.util.Calendar.YEAR));
                }
            }
        });

        // Returns false and hides the status bar when no statement lines were set.
        loadNextStatementLine();
    }

    private void loadBookingData() {
        // Components are editable only when the booking status is 0.
        SwingUtils.setEnabledRecursively(this, booking.status == 0);
        datePicker.setDate(booking.date);

        // A stored document number keeps its series and number; a booking without one gets the
        // next free number.
        if (booking.documentNumber > 0) {
            dateField.setNumberRange(booking.documentSeries);
            dateField.setDocumentNumber(booking.documentNumber);
        } else {
            dateField.updateDocumentNumber();
        }

        accountSelector.setYear(booking.year);
        accountSelector.setMonth(booking.period);
        amountField.setText(NumberFormats.formatFraction((Object) booking.amount, 2));
        descriptionField.setText(booking.text);
        taxRateField.setText(NumberFormats.formatFraction((Object) booking.taxRate, -1));
        feeField.setText(NumberFormats.formatFraction((Object) booking.fee, 2));
        refreshInvoiceLabel();
        refreshContactLabel();
    }

    /**
     * Reloads the VAT collection accounts for the current type and tax rate and selects the
     * default key. With tryKeep false, an unchanged rate returns early so the user's selection
     * survives; true always rebuilds. For example, leaving the tax field without editing it skips
     * the rebuild, while changing the rate and leaving it rebuilds and reselects the default.
     */
    private void refreshCategories(boolean tryKeep) {
        BigDecimal taxRate = parseTaxRate();
        if (tryKeep == false && NumberFormats.isSameValue(taxRate, lastAmount)) {
            return;
        }
        lastAmount = taxRate;

        // Posted bookings keep the combo disabled while its contents still update.
        if (booking.isPosted() == false) {
            categoryComboBox.setEnabled(true);
        }
        ArrayList options = null;
        // Types other than revenue, correction and expense get no options and key 0, giving an
        // empty model.
        int defaultKey = 0;
        if (revenueButton.isSelected() || correctionButton.isSelected()) {
            options = Account.findBySalesTax(taxRate);
            defaultKey = ChartOfAccountsSetup.vatKeyForSales(taxRate);
        } else if (expenseButton.isSelected()) {
            options = Account.findByPurchaseTax(taxRate);
            defaultKey = ChartOfAccountsSetup.vatKeyForPurchases(taxRate);
        }

        DefaultComboBoxModel model;
        if (options == null) {
            model = new DefaultComboBoxModel();
        } else {
            model = new DefaultComboBoxModel(options.toArray());
        }
        categoryComboBox.setModel(model);
        ComboItem.selectById(defaultKey, categoryComboBox);
    }

    private BigDecimal parseTaxRate() {
        // Parsing is shared by saveBooking and refreshCategories, so both see the same rate for
        // the same field text.
        return NumberFormats.toBigDecimal(taxRateField.getText(), -1, false);

    }

    public final int getBookingId() {
        // Returns 0 when there is no booking and otherwise the stored id, which stays 0 or less
        // until a save succeeds.
        if (booking != null) {
            return booking.itemId;
        } else {
            return 0;
        }
    }

    final void refreshInvoiceLabel() {
        // Shows the linked document's number, or a prompt when no document with that id is found.
        Document invoice = Document.findById(booking.documentId);
        if (invoice == null) {
            invoiceButton.setText("auswählen...");
        } else {
            invoiceButton.setText(invoice.number);
        }
    }

    final void refreshContactLabel() {
        // Shows the contact's description, or a prompt when no contact with that id is found.
        Contact contact = AppUtils.findContactById(booking.contactId);
        if (contact == null) {
            contactButton.setText("auswählen");
        } else {
            contactButton.setText(contact.describe(true, false));
        }
    }

    private void taxRateFieldFocusLost(FocusEvent evt) {
        // Passes false so that refreshCategories rebuilds only when the rate actually changed.
        refreshCategories(false);
    }

    // right click removes the invoice link
    private void invoiceButtonMouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON3) {
            booking.documentId = 0;
            refreshInvoiceLabel();
        }
    }

    /**
     * Lets the user link one not-yet-booked document; when there are none, an info message lists
     * the conditions. Choosing switches to revenue, which clears the accounts if another type was
     * active. Description, date and amount are filled only when empty, while document id, contact
     * id and tax rate are always taken from the document.
     */
    private void invoiceButtonActionPerformed(ActionEvent evt) {
        ArrayList invoices = Document.findUnbooked();
        if (invoices != null && !invoices.isEmpty()) {
            Document invoice = (Document) SearchDialog.choose("Rechnung suchen", invoices);
            if (invoice != null) {
                if (!revenueButton.isSelected()) {
                    revenueButton.doClick();
                }
                String text = TextUtil.joinNonEmpty(TextUtil.joinNonEmpty("Rechnung", " ", invoice.number, null), ", ", invoice.getContactLabel(), null);
                if (TextUtil.isBlank(descriptionField.getText())) {
                    descriptionField.setText(text);
                }
                if (datePicker.getDate() == null) {
                    datePicker.setDate(invoice.date);
                    datePicker.fireDateChanged(null);
                }
                if (TextUtil.isBlank(amountField.getText())) {
                    amountField.setText(NumberFormats.formatFraction((Object) invoice.totalAmount, 2));
                }
                booking.documentId = invoice.itemId;
                booking.contactId = invoice.contactId;
                taxRateField.setText(NumberFormats.formatFraction((Object) invoice.getTaxRate(), -1));
                // Runs after the tax rate was set from the document, so the VAT list is rebuilt
                // only when that rate differs from the last one.
                refreshCategories(false);
                refreshInvoiceLabel();
                refreshContactLabel();
            }
            return;
        }
        AppUtils.showInfoMessage(null,
                "Keine passenden Rechnungen vorhanden.\nVoraussetzungen:\n- bezahlt ab 01.01.2014\n-noch nicht gebucht");
    }

    // right click removes the contact link
    private void contactButtonMouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON3) {
            booking.contactId = 0;
            refreshContactLabel();
        }
    }

    private void contactButtonActionPerformed(ActionEvent evt) {
        // Cancelling the chooser returns null and leaves the current contact link unchanged.
        Contact contact = (Contact) SearchDialog.choose("Kontakt wählen", AppUtils.loadContacts());
        if (contact != null) {
            booking.contactId = contact.itemId;
            refreshContactLabel();
        }
    }

    private void skipButtonActionPerformed(ActionEvent evt) {
        // Moves to the next statement line without saving the current form; after the last line
        // the form is left as it is.
        loadNextStatementLine();
    }

    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private JPanel accountsGridPanel;
    private JPanel accountsPanel;
    private JLabel amountLabel;
    private JPanel amountPanel;
    private JComboBox categoryComboBox;
    private JLabel contactLabel;
    private JRadioButton correctionButton;
    private JPanel dataFormPanel;
    private JPanel dataPanel;
    private JPanel datePanel;
    private JLabel dateLabel;
    private JPanel detailsPanel;
    private JLabel descriptionLabel;
    private JLabel feeLabel;
    private JLabel invoiceLabel;
    private JPanel leftPanel;
    private JPanel linkPanel;
    private JButton skipButton;
    private JRadioButton transferButton;
    private JLabel vatAccountLabel;
    private JSplitPane splitPane;

    private JPanel mainPanel;
    /**
     * Selecting this type is the only case in which saveBooking accepts a negative amount.
     */
    private JRadioButton openingBalanceButton;
    private JRadioButton otherButton;
    private JLabel receiptLabel;
    private JPanel statusPanel;
    private JLabel statusLabel;
    private JLabel taxRateLabel;
    private JPanel typePanel;
    private ButtonGroup typeGroup;
    private JPanel vatPanel;
    // End of variables declaration//GEN-END:variables
}
