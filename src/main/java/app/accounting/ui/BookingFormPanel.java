/*
 * Builds the Swing form for entering one booking and previewing the partial bookings generated
 * from it. The form covers date and period, text, amount, debit and credit accounts, a VAT rate
 * and a tax collection account. updateTaxState enables the VAT controls only when the credit
 * account is a revenue account or the debit account is an expense account, then picks the rate
 * matching that account, and updateTaxAccountChoice fills the tax account combo for the chosen
 * rate. The bookingEntries list is shared state: loadData empties it, applyInput rebuilds it from
 * a BookingDraft when the booking has no positive itemId, refreshEntries draws it, and clear saves
 * the booking and then every entry.
 */
package app.accounting.ui;

import Layouts.FormularLayout;
import Layouts.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

import Tools.datepicker.DatePickerField;
import Tools.dialogs2.TabPanel;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;
import app.accounting.Account;
import app.accounting.Booking;
import app.accounting.BookingDraft;
import app.accounting.PartialBooking;
import app.contacts.AppUtils;

public final class BookingFormPanel extends TabPanel {
	private JButton previewButton;
	private ButtonGroup vatRateGroup = new ButtonGroup();
	/**
	 * Holds the booking's month and year, read and written through setMonth, setYear, getMonth and
	 * getYear.
	 */
	PeriodPanel textInput;
	JComboBox taxAccountCombo;
	DatePickerField dateField;
	JTextField amountField;
	private JTextField customRateField;
	JTextField descriptionField;
	private JLabel taxAccountLabel;
	AccountPanel creditAccount;
	AccountPanel debitAccount;
	private JLabel amountLabel;
	private JLabel typeLabel;
	private JLabel descriptionLabel;
	private JLabel dateLabel;
	private JLabel percentLabel;
	private JLabel vatLabel;
	private JPanel datePanel;
	private JPanel mainPanel;
	private JPanel formPanel;
	private JPanel previewContainer;
	private JPanel entriesPanel;
	private JPanel previewButtonPanel;
	private JPanel vatPanel;
	private JPanel taxAccountPanel;
	JRadioButton rate0Button;
	private JRadioButton rate19Button;
	private JRadioButton rate7Button;
	private JRadioButton rateOtherButton;
	private JScrollPane previewScroll;
	private JTextPane previewPane;
	
	/**
	 * Raw list of PartialBooking objects; applyInput replaces the whole list rather than adding to
	 * it, so refreshEntries and clear always see the latest generated set.
	 */
	private ArrayList bookingEntries = new ArrayList();
	private JPanel previewBox;

	public BookingFormPanel() {
		super();
		
		mainPanel = new JPanel();
		formPanel = new JPanel();
		dateLabel = new JLabel();
		datePanel = new JPanel();
		dateField = new DatePickerField();
		textInput = new PeriodPanel();
		descriptionLabel = new JLabel();
		descriptionField = new JTextField();
		amountLabel = new JLabel();
		amountField = new JTextField();
		debitAccount = new AccountPanel();
		creditAccount = new AccountPanel();
		vatPanel = new JPanel();
		vatLabel = new JLabel();
		rate0Button = new JRadioButton();
		rate7Button = new JRadioButton();
		rate19Button = new JRadioButton();
		rateOtherButton = new JRadioButton();
		customRateField = new JTextField();
		percentLabel = new JLabel();
		taxAccountPanel = new JPanel();
		taxAccountLabel = new JLabel();
		taxAccountCombo = new JComboBox();
		previewContainer = new JPanel();
		previewButtonPanel = new JPanel();
		previewBox = new JPanel();
		previewButton = new JButton();
		typeLabel = new JLabel();
		entriesPanel = new JPanel();
		previewScroll = new JScrollPane();
		previewPane = new JTextPane();
		
		setLayout(new BorderLayout());
		
		// Booking data
		// ------------
		mainPanel.setPreferredSize(new Dimension(400, 420));
		VerticalLayout mainLayout = new VerticalLayout();
		mainLayout.setGap(10);
		mainPanel.setLayout(mainLayout);
		
		formPanel.setPreferredSize(new Dimension(400, 140));
		FormularLayout formLayout = new FormularLayout();
		formLayout.setRowHeight(32);
		formPanel.setLayout(formLayout);
		
		dateLabel.setText("Datum");
		formPanel.add(dateLabel);
		datePanel.setLayout(new BorderLayout());
		dateField.setPreferredSize(new Dimension(140, 25));
		datePanel.add(dateField, "West");
		datePanel.add(textInput, "Center");
		formPanel.add(datePanel);
		
		descriptionLabel.setText("Buchungs-Text");
		formPanel.add(descriptionLabel);
		descriptionField.setFont(new Font("Tahoma", Font.PLAIN, 12));
		formPanel.add(descriptionField);
		
		amountLabel.setText("Betrag");
		formPanel.add(amountLabel);
		amountField.setFont(new Font("Tahoma", Font.BOLD, 12));
		// The default amount of 100 stays visible only until loadData overwrites it with the
		// booking's formatted amount.
		amountField.setText("100");
		formPanel.add(amountField);
		mainPanel.add(formPanel);
		
		// Accounts
		// --------
		debitAccount.setMinimumSize(new Dimension(71, 100));
		debitAccount.setPreferredSize(new Dimension(71, 80));
		debitAccount.setTitle("Konto Soll");
		mainPanel.add(debitAccount);
		creditAccount.setPreferredSize(new Dimension(92, 80));
		creditAccount.setTitle("Konto Haben");
		mainPanel.add(creditAccount);
		
		// VAT rate
		// --------
		vatLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
		vatLabel.setText("USt.-Satz");
		vatPanel.add(vatLabel);
		
		// All four rate buttons share one ButtonGroup, so selecting one deselects the others and
		// getTaxRate sees at most one selected.
		vatRateGroup.add(rate0Button);
		rate0Button.setFont(new Font("Tahoma", Font.PLAIN, 12));
		rate0Button.setText("0%");
		rate0Button.addActionListener(new Rate0Listener(this));
		vatPanel.add(rate0Button);
		
		vatRateGroup.add(rate7Button);
		rate7Button.setFont(new Font("Tahoma", Font.PLAIN, 12));
		rate7Button.setText("7%");
		rate7Button.addActionListener(new Rate7Listener(this));
		vatPanel.add(rate7Button);
		
		vatRateGroup.add(rate19Button);
		rate19Button.setFont(new Font("Tahoma", Font.PLAIN, 12));
		rate19Button.setText("19%");
		rate19Button.addActionListener(new Rate19Listener(this));
		vatPanel.add(rate19Button);
		
		vatRateGroup.add(rateOtherButton);
		rateOtherButton.setFont(new Font("Tahoma", Font.PLAIN, 12));
		rateOtherButton.setText("anderer:");
		rateOtherButton.addActionListener(new RateOtherListener(this));
		vatPanel.add(rateOtherButton);
		
		customRateField.setPreferredSize(new Dimension(30, 30));
		customRateField.addActionListener(new CustomRateListener(this));
		vatPanel.add(customRateField);
		
		percentLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
		percentLabel.setText("%");
		vatPanel.add(percentLabel);
		mainPanel.add(vatPanel);
		
		// Tax account
		// -----------
		taxAccountLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
		taxAccountLabel.setText("USt.-Sammelkonto");
		taxAccountPanel.add(taxAccountLabel);
		// The combo is sized wide so that long account descriptions fit without truncation.
		taxAccountCombo.setMaximumRowCount(11);
		taxAccountCombo.setPreferredSize(new Dimension(600, 27));
		taxAccountPanel.add(taxAccountCombo);
		mainPanel.add(taxAccountPanel);
		
		add(mainPanel, "North");
		
		// Preview
		// -------
		previewContainer.setLayout(new BorderLayout(0, 10));
		previewButtonPanel.setPreferredSize(new Dimension(65, 50));
		previewButtonPanel.setLayout(new BorderLayout());
		previewBox.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		// "Last", "After" and "First" are BorderLayout's orientation-relative constants (page end,
		// line end, page start), so placement follows the component orientation.
		previewButtonPanel.add(previewBox, "Last");
		previewButton.setText("Vorschau anzeigen");
		previewButton.addActionListener(new PreviewListener(this));
		previewButtonPanel.add(previewButton, "Center");
		typeLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
		typeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		typeLabel.setText("Buchungsart");
		typeLabel.setPreferredSize(new Dimension(200, 14));
		previewButtonPanel.add(typeLabel, "After");
		previewContainer.add(previewButtonPanel, "First");
		
		VerticalLayout entriesLayout = new VerticalLayout();
		entriesLayout.setGap(5);
		entriesPanel.setLayout(entriesLayout);
		previewContainer.add(entriesPanel, "Center");
		
		previewScroll.setPreferredSize(new Dimension(200, 100));
		previewScroll.setViewportView(previewPane);
		previewContainer.add(previewScroll, "West");
		
		add(previewContainer, "Center");
	}

	@Override
	protected final String getTitle() {
		return "Buchen";
	}
	
	@Override
	protected final void buildView() {
		
		// keep the period panel out of the focus traversal
		textInput.setFocusable(false);
		
		// Account searches are started here rather than in the constructor, together with the
		// listener wiring below.
		creditAccount.initSearch();
		debitAccount.initSearch();
		
		dateField.addDateListener(new DateChangeListener(this));
		
		// One listener instance serves both account panels, so a change on either side is handled
		// the same way.
		AccountSelectionListener listener = new AccountSelectionListener(this);
		creditAccount.setChangeListener(listener);
		debitAccount.setChangeListener(listener);
		
	}
	
	@Override
	protected final void clear() {

		// An empty entry list only shows an error and redraws; the booking is not saved then.
		if (bookingEntries == null || bookingEntries.isEmpty()) {
			AppUtils.showErrorMessage(null, "Teilbuchungen null / empty");
			if (bookingEntries != null) {
				this.refreshEntries();
			}
			return;
		}
		
		// The booking is saved before its entries because each entry copies booking.itemId as its
		// bookingId; saving entries first would store a stale id.
		Booking booking = (Booking) this.getData();
		booking.save();
		
		// Save booking entries
		// --------------------
		for (Iterator i = this.bookingEntries.iterator(); i.hasNext();) {
			PartialBooking entry = (PartialBooking) i.next();
			entry.bookingId = booking.itemId;
			entry.save();
		}

	}

	@Override
	protected final void loadData() {
		
		Booking booking = (Booking) this.getData();
		
		dateField.setDate(booking.date);
		descriptionField.setText(booking.text);
		
		this.textInput.setMonth(booking.period);
		this.textInput.setYear(booking.year);

		// Formats the stored amount with two fraction digits; applyInput parses it back with scale
		// 2.
		this.amountField.setText(NumberFormats.formatFraction((Object) booking.amount, 2));

		// Tax controls follow the accounts currently chosen in the two account panels, since
		// loadData does not set those accounts from the booking.
		this.updateTaxState();
		
		this.dateField.requestFocus();
		
		// Emptying the entries and redrawing leaves the preview blank until applyInput generates
		// entries for this booking.
		this.bookingEntries.clear();
		this.refreshEntries();

	}

	final void refreshEntries() {
		
		// Removing all children first keeps repeated calls from stacking old entry views; each
		// entry then adds its observer component followed by a separator.
		this.entriesPanel.removeAll();
		for (Iterator i = this.bookingEntries.iterator(); i.hasNext();) {
			PartialBooking entry = (PartialBooking) i.next();
			this.entriesPanel.add(entry.getObserver());
			JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
			this.entriesPanel.add(separator);
		}
		// updateUI makes the panel re-render after its children were replaced.
		this.entriesPanel.updateUI();
		
	}

	/**
	 * Returns 7 or 19 for those buttons, the parsed custom field for "anderer", and null when 0%
	 * or no button is selected.
	 */
	final BigDecimal getTaxRate() {
		BigDecimal rate=null;
		if (this.rate7Button.isSelected()) 
		{
			rate=new BigDecimal(7);
		} 
		else if (this.rate19Button.isSelected()) 
		{
			rate=new BigDecimal(19);
		} 
		else if (this.rateOtherButton.isSelected()) 
		{
			rate= NumberFormats.toBigDecimal(this.customRateField.getText(), -1, true);
		}
		
		return rate;
	}
	
	final void updateTaxState() {

		// Credit account might be taxable
		// ---------------------------------------------------------
		Account creditAccount = this.creditAccount.getAccount();
		Account debitAccount = this.debitAccount.getAccount();

		// A revenue credit account wins: its rate is used even when the debit account is also an
		// expense account.
		if (this.isCreditTaxable()) 
		{
			this.setTaxFieldsEnabled(true);
			this.selectRate(creditAccount);
	
		} 
		else if (
				this.isCreditTaxable() || this.isDebitTaxable()) 
		{
			// Reached only when the credit account is not taxable, so the rate comes from the
			// expense debit account.
			this.setTaxFieldsEnabled(true);
			this.selectRate(debitAccount);
		}
		else 
		{
			// With neither side taxable, the rate and tax account controls are disabled
			// recursively and keep their last selection.
			this.setTaxFieldsEnabled(false);
		}

	}

	final boolean isCreditTaxable() {
		boolean result = false;
		Account account = this.creditAccount.getAccount();
		if (account != null && (account.isRevenue())) {
			result = true;
		}
		return result;
	}

	final boolean isDebitTaxable() {
		boolean result = false;
		Account account = this.debitAccount.getAccount();
		if (account != null && (account.isExpense())) {
			result = true;
		}
		return result;
	}

	private void setTaxFieldsEnabled(boolean enabled) {
		SwingUtils.setEnabledRecursively(this.vatPanel, enabled);
		SwingUtils.setEnabledRecursively(this.taxAccountPanel, enabled);
	}
	
	private void selectRate(Account account) {

		// Only positive rates of exactly 19 or 7 click a button; doClick fires that button's
		// action listeners. For a stored rate of 16, neither branch matches and the previous
		// selection stays. A null, zero or negative rate selects 0%.
		if (account!=null && account.taxRate!=null && account.taxRate.signum()>0) {
			
			if (account.taxRate.compareTo(new BigDecimal(19))==0) {
				this.rate19Button.doClick();
			} else if (account.taxRate.compareTo(new BigDecimal(7))==0) {
				this.rate7Button.doClick();
			}
			
		} else {
			// setSelected does not fire the 0% listener, so the tax account combo is cleared
			// and disabled here.
			this.rate0Button.setSelected(true);
			this.taxAccountCombo.setSelectedIndex(-1);
			this.taxAccountCombo.setEnabled(false);
		}
		
	}
	
	// Fills the tax account choice matching the selected VAT rate
	static void updateTaxAccountChoice(BookingFormPanel panel, ActionEvent event) {
		// The 0% button needs no tax account, so the combo is cleared and disabled and no account
		// lookup is made.
		if (event.getSource() == panel.rate0Button) {
			panel.taxAccountCombo.setSelectedIndex(-1);
			panel.taxAccountCombo.setEnabled(false);
			return;
		}
		panel.taxAccountCombo.setEnabled(true);
		ArrayList accounts = null;
		if (panel.isCreditTaxable()) {
			// If the credit account is a revenue account, sales tax accounts for the rate are
			// listed; otherwise an expense debit account lists purchase tax accounts.
			accounts = Account.findBySalesTax(panel.getTaxRate());
		} else if (panel.isDebitTaxable()) {
			accounts = Account.findByPurchaseTax(panel.getTaxRate());
		}
		DefaultComboBoxModel model;
		// When neither account is taxable, an empty model replaces the previous list so no stale
		// tax account remains selectable.
		if (accounts == null) {
			model = new DefaultComboBoxModel();
		} else {
			model = new DefaultComboBoxModel(accounts.toArray());
		}
		panel.taxAccountCombo.setModel(model);
	}
	
	// Copies the input into the booking and refreshes the entries of a new booking
	static void applyInput(BookingFormPanel panel, ActionEvent event) {
		Booking booking = (Booking) panel.getData();
		booking.date = panel.dateField.getDate();
		// Amount text is parsed with scale 2, matching the two fraction digits loadData writes.
		booking.amount = NumberFormats.toBigDecimal(panel.amountField.getText(), 2, false);
		booking.text = panel.descriptionField.getText();
		booking.year = panel.textInput.getYear();
		booking.period = panel.textInput.getMonth();
		
		// Entries are regenerated only for a booking whose itemId is zero or negative; a booking
		// with a positive id keeps its current entry list and only has its header fields updated.
		if (((Booking) panel.getData()).itemId <= 0) {
			BookingDraft template = new BookingDraft();
			template.amount = NumberFormats.toBigDecimal(panel.amountField.getText(), 2, false);
			template.debitAccountId = panel.debitAccount.getNumber();
			template.creditAccountId = panel.creditAccount.getNumber();
			Object selectedItem;
			// A tax account is passed only if the combo is enabled and its selection is an
			// Account; a disabled combo, as after choosing 0%, yields null.
			template.taxAccount = panel.taxAccountCombo.isEnabled() && (selectedItem = panel.taxAccountCombo.getSelectedItem()) instanceof Account
					? (Account) selectedItem : null;
			template.taxRate = panel.getTaxRate();
			panel.bookingEntries = template.buildEntries();
			panel.refreshEntries();
		}
	}

}
