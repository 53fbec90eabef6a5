/*
 * Provides the Swing form for entering one accounting booking: date and period, receipt number,
 * text, amount and tax rate, links to an invoice and a contact, and a positions panel beside an
 * account search panel. Constructors build the components first, then bind a Booking, which
 * fillFromBooking copies into the fields. saveBooking copies the fields back, validates the
 * booking together with the positions totals, saves it and refreshes the balance window. Both host
 * hooks, isComplete and isCancellable, try to save an unposted booking; isCancellable then starts
 * a fresh booking that keeps the previous date and never closes the panel. Listener objects
 * created in initComponents and relayout call back into the package-private handlers and fields of
 * this class.
 */
package app.accounting.ui;

import Layouts.FormularLayout;

import Tools.datepicker.DatePickerField;
import Tools.dialogs.FormPanel;
import Tools.dialogs.SearchDialog;
import Tools.util.MessageCollector;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;
import Tools.util.TextUtil;

import app.accounting.Booking;
import app.accounting.BookingDraft;
import app.contacts.AppUtils;
import app.contact.Contact;
import app.billing.documents.Document;

import app.ui.ModuleRegistry;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

/**
 * Panel für das Bearbeiten von Buchungen.
 */
public final class BookingEditor extends FormPanel {
    /**
     * Shows the linked contact (set by updateInvoiceLabel); a click opens the contact chooser and
     * a right click removes the link.
     */
    private JButton contactButton;
    /**
     * Shows the linked invoice number (set by updateContactLabel); a click opens the invoice
     * chooser and a right click removes the link.
     */
    private JButton invoiceButton;
    DocumentNumberPanel receiptField;
    PeriodPanel periodField;
    DatePickerField dateField;
    private JButton skipButton;
    /**
     * Package-private because BookingFieldListener reads the amount and tax rate fields directly
     * on every text change.
     */
    JTextField amountField;
    JTextField taxRateField;
    JTextField textField;

    private JLabel receiptLabel;
    private JLabel amountLabel;
    private JLabel textLabel;
    private JLabel dateLabel;
    private JLabel contactLabel;
    private JLabel invoiceLabel;
    private JLabel statusLabel;
    private JLabel taxRateLabel;

    private JPanel datePanel;
    private JPanel formPanel;
    private JPanel dataPanel;

    private JPanel amountPanel;

    private AccountSearchPanel previewPanel;

    private JPanel valuePanel;
    private JPanel leftPanel;
    private JPanel containerPanel;
    private JPanel statusPanel;
    private JPanel linkPanel;

    private JSplitPane splitPane;

    /**
     * Checks the totals and collects the items on save, and recalculates its totals when the
     * amount or tax rate changes.
     */
    BookingPanel positionsPanel;

    /**
     * The booking being edited; isCancellable replaces it with a new instance after each
     * successful save, so it is only null if a caller passes null.
     */
    Booking booking;
    /**
     * Holds the tax rate last seen by handleTaxRateFocus, not an amount, and starts as null.
     */
    BigDecimal lastAmount;
    /**
     * Default-Konstruktor erzeugt ein neues Panel,
     * das mit einer neuen Buchung arbeitet.
     */
    public BookingEditor() {
        // Components must exist before any booking is bound; this constructor does not call
        // fillFromBooking, so the fields keep their initial empty values.
        initComponents();
        booking = new Booking();
    }

    public BookingEditor(final Booking booking) {
        initComponents();
        this.booking = booking;
        // Runs after initComponents because it writes into the fields created there.
        fillFromBooking();
    }

    @Override
    protected final String getTitle() {
        return "Buchung erfassen";
    }

    @Override
    protected final boolean isComplete() {
        // A posted booking counts as complete without being saved again.
        if (booking.isPosted()) {
            return true;
        }
        // versuchen, Buchung zu speichern.
        return saveBooking();
    }

    @Override
    protected final boolean isCancellable() {
        boolean proceed = true;
        if (!booking.isPosted()) {
            proceed = saveBooking();
        }
        if (proceed) {
            final Booking oldBooking = booking;
            // neue Buchung anlegen
            booking = new Booking();
            booking.date = oldBooking.date;
            fillFromBooking();
            // Focus goes back to the date field so the next entry can start from the keyboard.
            dateField.requestFocus();
        }
        // Panel nicht schließen
        return false;
    }

    private boolean saveBooking() {

        // Every field is copied into the booking before validate runs, so validation always sees
        // the current input.
        booking.text = textField.getText();

        booking.documentNumber = receiptField.getDocumentNumber();
        booking.documentSeries = receiptField.getNumberRange();

        // parseAmount reads the tax rate field; here it parses with the lenient flag false, while
        // BookingFieldListener passes true for the same field.
        booking.taxRate = parseAmount();
        booking.date = this.dateField.getDate();
        booking.period = this.periodField.getMonth();
        booking.year = this.periodField.getYear();
        // The amount is parsed with two fraction digits, matching the two digits used when
        // fillFromBooking formats it.
        booking.amount = NumberFormats.toBigDecimal(amountField.getText(), 2, false);

        final MessageCollector collector = booking.validate();
        BookingDraft draft;
        draft = new BookingDraft();
        draft.amount = booking.amount;
        draft.taxAccount = null;
        draft.feeAmount = booking.fee;
        draft.amount = booking.amount;
        draft.taxRate = booking.taxRate;
        // Messages from the positions totals check are merged in so one dialog lists booking and
        // position errors together.
        collector.merge(positionsPanel.checkTotals());
        // On any message nothing is saved and the joined texts are shown in a single error dialog.
        if (collector.hasMessages()) {
            AppUtils.showErrorMessage((String) null, collector.joinMessages());
            return false;
        }
        booking.save();
        // The balance window is refreshed right after save, before the id check, so it is
        // refreshed even when the save is then reported as failed.
        ModuleRegistry.refreshModule(BalanceWindow.class);
        // An item id of zero or below after save is treated as a failed save.
        if (booking.itemId <= 0) {
            AppUtils.showErrorMessage((String) null, "Buchung konnte nicht gespeichert werden.");
            return false;
        }
        // Only after a successful save are the position items collected and given the booking's
        // date.
        final ArrayList items = positionsPanel.collectItems();
        booking.applyDateToEntries(items);
        return true;
    }

    @Override
    protected final int getSizeCode() {
        return 8;
    }
    /**
     * Blendet das Status-Panel aus.
     *
     * @return immer false
     */
    final boolean hideStatusPanel() {
        statusPanel.setVisible(false);
        return false;
    }

    /**
     * Builds the layout: status panel on top, and below it a split pane with the booking form and
     * positions on the left and the account search panel on the right. Form rows use
     * FormularLayout with a row height of 30 pixels.
     */
    private void initComponents() {
        final javax.swing.ButtonGroup buttonGroup1 = new javax.swing.ButtonGroup();
        splitPane = new javax.swing.JSplitPane();
        leftPanel = new javax.swing.JPanel();
        containerPanel = new javax.swing.JPanel();
        dataPanel = new javax.swing.JPanel();
        formPanel = new javax.swing.JPanel();
        dateLabel = new javax.swing.JLabel();
        datePanel = new javax.swing.JPanel();
        dateField = new DatePickerField();
        periodField = new PeriodPanel();
        receiptLabel = new javax.swing.JLabel();
        receiptField = new DocumentNumberPanel();
        textLabel = new javax.swing.JLabel();
        textField = new javax.swing.JTextField();
        valuePanel = new javax.swing.JPanel();
        amountPanel = new javax.swing.JPanel();
        amountLabel = new javax.swing.JLabel();
        amountField = new javax.swing.JTextField();
        taxRateLabel = new javax.swing.JLabel();
        taxRateField = new javax.swing.JTextField();
        linkPanel = new javax.swing.JPanel();
        invoiceLabel = new javax.swing.JLabel();
        invoiceButton = new javax.swing.JButton();
        contactLabel = new javax.swing.JLabel();
        contactButton = new javax.swing.JButton();
        positionsPanel = new BookingPanel();
        previewPanel = new AccountSearchPanel();
        statusPanel = new javax.swing.JPanel();
        statusLabel = new javax.swing.JLabel();
        skipButton = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        // The divider starts 600 pixels from the left edge, giving most of the width to the form.
        splitPane.setDividerLocation(600);

        // The minimum size lets the split pane divider move no further left than 400 pixels of
        // form width.
        leftPanel.setMinimumSize(new java.awt.Dimension(400, 268));
        leftPanel.setLayout(new java.awt.BorderLayout());

        containerPanel.setLayout(new java.awt.BorderLayout());

        dataPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Buchungs-Daten"));
        dataPanel.setPreferredSize(new java.awt.Dimension(432, 260));
        dataPanel.setLayout(new java.awt.BorderLayout());

        formPanel.setPreferredSize(new java.awt.Dimension(400, 115));

        final FormularLayout formPanelLayout = new FormularLayout();
        formPanelLayout.setRowHeight(30);
        formPanel.setLayout(formPanelLayout);

        dateLabel.setText("Datum");
        formPanel.add(dateLabel);

        datePanel.setLayout(new java.awt.BorderLayout());

        dateField.setPreferredSize(new java.awt.Dimension(140, 25));
        datePanel.add(dateField, java.awt.BorderLayout.WEST);

        datePanel.add(periodField, java.awt.BorderLayout.CENTER);

        formPanel.add(datePanel);

        receiptLabel.setText("Beleg");
        formPanel.add(receiptLabel);

        formPanel.add(receiptField);

        textLabel.setText("Buchungs-Text");
        formPanel.add(textLabel);

        textField.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        formPanel.add(textField);

        dataPanel.add(formPanel, java.awt.BorderLayout.NORTH);

        valuePanel.setLayout(new java.awt.BorderLayout());

        amountPanel.setPreferredSize(new java.awt.Dimension(240, 105));

        final FormularLayout amountPanelLayout = new FormularLayout();
        amountPanelLayout.setRowHeight(30);
        amountPanel.setLayout(amountPanelLayout);

        amountLabel.setText("Betrag");
        amountPanel.add(amountLabel);

        amountField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        // Leaving the amount field triggers handleAmountFocus, which recalculates the position
        // totals.
        amountField.addFocusListener(new AmountFocusListener(this));
        amountPanel.add(amountField);

        taxRateLabel.setText("Steuersatz");
        amountPanel.add(taxRateLabel);

        taxRateField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        // Leaving the tax rate field triggers handleTaxRateFocus.
        taxRateField.addFocusListener(new TaxRateFocusListener(this));
        amountPanel.add(taxRateField);

        valuePanel.add(amountPanel, java.awt.BorderLayout.WEST);

        linkPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Verknüpft mit"));

        final FormularLayout linkPanelLayout = new FormularLayout();
        linkPanelLayout.setLabelWidth(70);
        linkPanelLayout.setRowHeight(30);
        linkPanel.setLayout(linkPanelLayout);

        invoiceLabel.setText("Rechnung");
        linkPanel.add(invoiceLabel);

        invoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/verknuepfung.png"))); // NOI18N
        invoiceButton.setText("wählen...");
        // Not focusable, so tabbing moves between the input fields and skips the link buttons.
        invoiceButton.setFocusable(false);
        // The mouse listener handles the right click that removes the link; the action listener
        // opens the chooser.
        invoiceButton.addMouseListener(new InvoiceMouseListener(this));
        invoiceButton.addActionListener(new InvoiceActionListener(this));
        linkPanel.add(invoiceButton);

        contactLabel.setText("Kontakt");
        linkPanel.add(contactLabel);

        contactButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/verknuepfung.png"))); // NOI18N
        contactButton.setText("wählen...");
        contactButton.setFocusable(false);
        contactButton.addMouseListener(new ContactMouseListener(this));
        contactButton.addActionListener(new ContactActionListener(this));
        linkPanel.add(contactButton);

        valuePanel.add(linkPanel, java.awt.BorderLayout.CENTER);

        dataPanel.add(valuePanel, java.awt.BorderLayout.CENTER);

        containerPanel.add(dataPanel, java.awt.BorderLayout.NORTH);

        leftPanel.add(containerPanel, java.awt.BorderLayout.NORTH);
        leftPanel.add(positionsPanel, java.awt.BorderLayout.CENTER);

        splitPane.setLeftComponent(leftPanel);

        previewPanel.setPreferredSize(new java.awt.Dimension(261, 376));
        splitPane.setRightComponent(previewPanel);

        add(splitPane, java.awt.BorderLayout.CENTER);

        statusPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 20, 5));

        // Style 3 is Font.BOLD plus Font.ITALIC.
        statusLabel.setFont(new java.awt.Font("Tahoma", 3, 12)); // NOI18N
        statusLabel.setText("Status");
        statusPanel.add(statusLabel);

        skipButton.setText("Überspringen");
        skipButton.addActionListener(new SkipActionListener(this));
        statusPanel.add(skipButton);

        // The status panel sits above the split pane; relayout hides it at once and the skip
        // button hides it again.
        add(statusPanel, java.awt.BorderLayout.NORTH);
    }

    @Override
    protected final String getCancelText() {
        return "Schließen";
    }
    @Override
    protected final void relayout() {
        // Text-change listeners on amount and tax rate push each edit into the booking and the
        // totals, unlike the focus listeners, which only fire on leaving a field.
        super.relayout();
        final BookingFieldListener listener = new BookingFieldListener(this);
        SwingUtils.addTextChangeListener(amountField, listener);
        SwingUtils.addTextChangeListener(taxRateField, listener);
        // Passes a button label and icon to the host; isCancellable implements the save-and-next
        // behaviour this label describes.
        notifyHost("Speichern und weitere Buchung", "/smp1/neu.png");
        dateField.addDateListener(new DateChangeListener(this));
        hideStatusPanel();
    }

    /**
     * Hilfsmethode, die die Komponenten mit den Daten
     * der Buchung befüllt.
     */
    private void fillFromBooking() {
        // Every component is enabled only for status 0; any other status shows the booking
        // read-only.
        SwingUtils.setEnabledRecursively(this, booking.status == 0);
        this.dateField.setDate(booking.date);
        // A stored receipt number is shown with its series; with none (zero or below) the receipt
        // panel picks its own next number.
        if (booking.documentNumber > 0) {
            this.receiptField.setNumberRange(booking.documentSeries);
            this.receiptField.setDocumentNumber(booking.documentNumber);
        } else {
            this.receiptField.updateDocumentNumber();
        }
        this.periodField.setYear(booking.year);
        this.periodField.setMonth(booking.period);
        amountField.setText(NumberFormats.formatFraction(booking.amount, 2));
        textField.setText(booking.text);
        // The tax rate is formatted with the argument -1 instead of a fixed two digits, the same
        // argument used when parsing it.
        taxRateField.setText(NumberFormats.formatFraction(booking.taxRate, -1));
        updateContactLabel();
        updateInvoiceLabel();
        // The positions panel gets the booking and the preview panel so both work on the same
        // booking.
        positionsPanel.setAccount(booking, previewPanel);
    }
    /**
     * Hilfsmethode, die den eingegebenen Steuersatz als BigDecimal
     * zurückgibt.
     * @return der Steuersatz
     */
    final BigDecimal parseAmount() {
        return NumberFormats.toBigDecimal(taxRateField.getText(), -1, false);
    }

    /**
     * Getter, um die verknüpfte Buchungs-Id zu ermitteln.
     *
     * @return die Id der Buchung oder 0
     */
    public final int getBookingId() {
        // Returns 0 when no booking is bound; otherwise the booking's id, which is 0 or below
        // until a successful save.
        if (booking != null) {
            return booking.itemId;
        }
        return 0;
    }
    /**
     * Hilfsmethode, die die verknüpfte Rechnung auf dem Button anzeigt.
     */
    final void updateContactLabel() {
        // Despite its name, this method shows the linked invoice: its number on the invoice
        // button, or the placeholder text when no document matches documentId.
        final Document invoice = Document.findById(booking.documentId);
        if (invoice == null) {
            invoiceButton.setText("auswählen...");
            return;
        }
        invoiceButton.setText(invoice.number);
    }

    final void updateInvoiceLabel() {
        // lade Kontakt
        final Contact contact = AppUtils.findContactById(booking.contactId);
        if (contact == null) {
            contactButton.setText("auswählen");
            return;
        }
        contactButton.setText(contact.describe(true, false));
    }

    final void handleAmountFocus(final FocusEvent event) {
        // The totals are recalculated on each focus event of the amount field.
        positionsPanel.updateTotals();
    }

    final void handleTaxRateFocus(final FocusEvent event) {
        final BigDecimal taxRate = parseAmount();
        // The stored value changes only when the parsed rate differs from the last one seen.
        if (!NumberFormats.isSameValue(taxRate, lastAmount)) {
            lastAmount = taxRate;
            new DefaultComboBoxModel<>();
        }
    }

    final void handleInvoiceMouse(final MouseEvent event) {
        // Rechtsklick entfernt die Verknüpfung
        if (event.getButton() == MouseEvent.BUTTON3) {
            booking.documentId = 0;
            updateContactLabel();
        }
    }

    final void chooseInvoice(final ActionEvent event) {
        // Only unbooked documents are offered; a null or empty list shows the info message instead
        // of the chooser.
        final ArrayList list = Document.findUnbooked();
        if (list != null && !list.isEmpty()) {
            final Document invoice = (Document) SearchDialog.choose("Rechnung suchen", list);
            if (invoice != null) {
                final String title = TextUtil.joinNonEmpty("Rechnung", " ", invoice.number, null);
                final String text = TextUtil.joinNonEmpty(title, ", ", invoice.getContactLabel(), null);
                // nur leere Felder aus der Rechnung übernehmen
                if (TextUtil.isBlank(textField.getText())) {
                    textField.setText(text);
                }
                if (dateField.getDate() == null) {
                    dateField.setDate(invoice.date);
                    // Firing the change by hand makes date listeners, such as the one added in
                    // relayout, react as if the user had entered the date.
                    dateField.fireDateChanged((ActionEvent) null);
                }
                if (TextUtil.isBlank(amountField.getText())) {
                    amountField.setText(NumberFormats.formatFraction(invoice.totalAmount, 2));
                }
                taxRateField.setText(NumberFormats.formatFraction(invoice.getTaxRate(), -1));
                // Linking an invoice also replaces the contact with the invoice's contact, so both
                // buttons are refreshed.
                booking.documentId = invoice.itemId;
                booking.contactId = invoice.contactId;
                updateContactLabel();
                updateInvoiceLabel();
            }
            return;
        }
        AppUtils.showInfoMessage(null,
                "Keine passenden Rechnungen vorhanden.\nVoraussetzungen:\n- bezahlt ab 01.01.2014\n-noch nicht gebucht");
    }

    final void handleContactMouse(final MouseEvent event) {
        // Rechtsklick entfernt die Verknüpfung
        if (event.getButton() == MouseEvent.BUTTON3) {
            // Clears only the contact; the invoice link stays.
            booking.contactId = 0;
            updateInvoiceLabel();
        }
    }

    final void chooseContact(final ActionEvent event) {
        // Offers every contact; cancelling the dialog returns null and leaves the current link
        // unchanged.
        final Contact contact = (Contact) SearchDialog.choose("Kontakt wählen", AppUtils.listContacts());
        if (contact != null) {
            booking.contactId = contact.itemId;
            updateInvoiceLabel();
        }
    }

    final void skip(final ActionEvent event) {
        // Skipping only hides the status panel; the booking and its fields are left as they are.
        hideStatusPanel();
    }
}
