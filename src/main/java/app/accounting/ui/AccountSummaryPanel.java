/*
 * An account field with a header row on top and a footer showing the latest balance and an info
 * line. Searching goes through an external AccountSearchPanel set by bind: search sends the field
 * text and up to two ids to it, and bind must come before any search because callback is used
 * without a null check. setAccount fills the field, the balance and the info line, then notifies
 * the change listener. Unlike AccountPanel, getNumber returns the account's itemId, and getCode
 * returns its number.
 */
package app.accounting.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import app.accounting.Account;

public final class AccountSummaryPanel extends JPanel {
	boolean				expanded;

	JTextField			textField;

	public AccountSummaryPanel() {
		expanded = false;
		textField = new JTextField();
		footerPanel = new JPanel();
		datePanel = new JPanel();
		dateTitleLabel = new JLabel();
		balanceLabel = new JLabel();
		infoLabel = new JLabel();
		headerPanel = new JPanel();
		titleLabel = new JLabel();
		headerLabel = new JLabel();
		// -1 marks an id as unset; search leaves out negative ids.
		firstId = -1;
		secondId = -1;
		setBorder(BorderFactory.createEtchedBorder());
		setLayout(new BorderLayout());
		textField.setFont(new Font("Tahoma", Font.PLAIN, 12));
		textField.setPreferredSize(new Dimension(6, 30));
		textField.addActionListener(new PriceSelectedAction(this));
		textField.addFocusListener(new LastListener(this));
		textField.addKeyListener(new DescriptionClickListener(this));
		add(textField, "Center");
		footerPanel.setPreferredSize(new Dimension(435, 20));
		footerPanel.setLayout(new BorderLayout());
		dateTitleLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
		dateTitleLabel.setText("Letzter Stand ");
		dateTitleLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		datePanel.add(dateTitleLabel);
		balanceLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
		balanceLabel.setText("-");
		datePanel.add(balanceLabel);
		footerPanel.add(datePanel, "West");
		infoLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
		infoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		footerPanel.add(infoLabel, "Center");
		add(footerPanel, "South");
		headerPanel.setLayout(new BorderLayout());
		titleLabel.setFont(new Font("Tahoma", Font.ITALIC, 14));
		titleLabel.setText("Konto");
		headerPanel.add(titleLabel, "Center");
		headerLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
		headerLabel.setText("Konto");
		headerLabel.setPreferredSize(new Dimension(70, 17));
		headerPanel.add(headerLabel, "West");
		add(headerPanel, "North");
	}

	public final void bind(final AccountSearchPanel accountSearchPanel, final String s) {
		callback = accountSearchPanel;
		headerLabel.setText(s);
	}

	public final void setFirstId(final int i) {
		// Setting the first id always clears the second.
		setIds(i, -1);
	}

	public final void setIds(final int i, final int j) {
		firstId = i;
		secondId = j;
	}

	/**
	 * Builds the id list from the set ids; for example, setIds(3, -1) sends [3], and setIds(-1,
	 * -1) sends an empty list, with null as the middle argument.
	 */
	final void search() {
		final ArrayList arraylist = new ArrayList();
		if (firstId >= 0) {
			arraylist.add(Integer.valueOf(firstId));
		}
		if (secondId >= 0) {
			arraylist.add(Integer.valueOf(secondId));
		}
		callback.search(textField.getText(), null, arraylist);
	}

	public final void setTitle(final String s) {
		titleLabel.setText(s);
	}

	public final void updateBalance() {
		// With no account, the balance of id 0 is requested.
		final int i = account == null ? 0 : account.itemId;
		final BigDecimal bigdecimal = Account.getLatestBalance(i);
		String s1 = "-";
		// Both a missing balance and a zero balance show "-"; any other value is shown with two
		// fraction digits.
		if (bigdecimal != null && bigdecimal.signum() != 0) {
			s1 = NumberFormats.formatFraction(bigdecimal, 2);
		}
		balanceLabel.setText(s1);
	}

	public final void setAccount(final Account account) {
		this.account = account;
		if (account == null) {
			textField.setText(null);
			// A null account empties the balance label, unlike the "-" from updateBalance, and
			// leaves infoLabel unchanged.
			balanceLabel.setText(null);
			fireChange();
		} else {
			textField.setText(account.toString());
			textField.setCaretPosition(0);
			// Unlike updateBalance, the balance goes straight to formatFraction, with no "-" for a
			// null or zero value.
			balanceLabel.setText(NumberFormats.formatFraction(Account.getLatestBalance(account.itemId), 2));
			final TextUtil textUtil = new TextUtil();
			textUtil.appendIfNotEmpty("Kontenklasse: ", Account.groupName(account.accountClass), " ");
			final BigDecimal taxRate = account.taxRate;
			// The tax rate appears only when it is above zero, formatted with -1 as the digit
			// argument and followed by "%".
			if (taxRate != null && account.taxRate.signum() > 0) {
				textUtil.appendIfNotEmpty(", Steuersatz: ",
						(new StringBuilder()).append(NumberFormats.formatFraction(taxRate, -1)).append("%")
								.toString(), null);
			}
			infoLabel.setText(textUtil.toString());
			fireChange();
		}
	}

	public final int getNumber() {
		// Returns itemId, not number; getCode returns number, the value that
		// AccountPanel.getNumber returns.
		return account == null ? 0 : account.itemId;
	}

	public final int getCode() {
		return account == null ? 0 : account.number;
	}

	private void fireChange() {
		// The change listener receives a null event.
		if (changeListener != null) {
			changeListener.actionPerformed(null);
		}
	}

	public final void setChangeListener(final ActionListener changeListener) {
		this.changeListener = changeListener;
	}

	protected final void hideHeader() {
		// Hides the title label and the header label together, since both sit in headerPanel.
		headerPanel.setVisible(false);
	}

	void toggleExpanded(final ActionEvent event) {
		expanded = !expanded;
	}

	void activateSearch(final FocusEvent event) {
		// Each time this runs, a new selection listener for this panel is installed on the
		// callback before the search starts.
		callback.setSelectionListener(new AccountSelectionListener(this));
		search();
	}

	void resolveAccountFromField(final FocusEvent event) {
		setAccount(Account.findByNumber(NumberFormats.toInt(textField.getText().trim()), true));
	}

	void handleTextFieldKey(final KeyEvent event) {
		// Every key event reruns the search with the current field text.
		search();
	}

	private JPanel		footerPanel;
	private JPanel		datePanel;
	private JLabel		dateTitleLabel;
	private JLabel		balanceLabel;
	private JLabel		infoLabel;
	private JPanel		headerPanel;
	private JLabel		titleLabel;
	private JLabel		headerLabel;
	private Account		account;
	private ActionListener	changeListener;
	AccountSearchPanel	callback;
	private int			firstId, secondId;

}
