/*
 * A Swing panel for choosing one account. A text field sits in the centre, a title above it, an
 * info line below it, and a search button is added on the west side by initSearch. setAccount
 * fills the field and the info line, then notifies the single change listener. Key handling relies
 * on searchButton and resultPanel, which are null until initSearch has run, so initSearch must be
 * called before the user types in the field.
 */
package app.accounting.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pushingpixels.flamingo.api.common.JCommandButton;

import Tools.print.PrintOptionsPanel;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;
import Tools.util.TextUtil;
import app.accounting.Account;
import app.ui.MainFrame;

public final class AccountPanel extends JPanel {
	/**
	 * Flipped only by togglePopupShowing; handleAccountFieldKey checks the button's popup model
	 * instead of this flag.
	 */
	boolean						popupShowing	= false;
	JTextField					accountField;
	AccountResultPanel		resultPanel;
	JCommandButton				searchButton;

	public AccountPanel() {
		accountField = new JTextField();
		setLayout(new BorderLayout());
		titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
		titleLabel.setText("Konto");
		add(titleLabel, "North");
		accountField.setFont(new Font("Tahoma", Font.PLAIN, 12));
		// In the BorderLayout centre slot the field is stretched to the free width, so only the
		// height of 30 adds to the panel's preferred size.
		accountField.setPreferredSize(new Dimension(6, 30));
		accountField.addActionListener(new AccountFieldActionListener(this));
		accountField.addFocusListener(new HideNoStockAction(this));
		accountField.addKeyListener(new ContactCard(this));
		add(accountField, "Center");
		infoPanel.setPreferredSize(new Dimension(435, 30));
		infoLabel.setText("Konto-Info");
		infoPanel.add(infoLabel);
		add(infoPanel, "South");
		westPanel.setPreferredSize(new Dimension(130, 100));
		westPanel.setLayout(new BorderLayout());
		add(westPanel, "West");
	}

	public final void setTitle(final String s) {
		titleLabel.setText(s);
	}

	public final void setAccount(final Account account) {
		this.account = account;
		// A null account empties the field but leaves infoLabel showing the previous account's
		// text, and the listener is still notified.
		if (account == null) {
			accountField.setText(null);
			fireChange();
		} else {
			accountField.setText(account.toString());
			// Moving the caret to 0 makes a long account text show its beginning rather than its
			// end.
			accountField.setCaretPosition(0);
			final TextUtil textUtil = new TextUtil();
			textUtil.appendIfNotEmpty("Kontenklasse: ", Account.groupName(account.accountClass), " / ");
			// StringBuilder.append turns a null taxRate into the text "null" rather than an empty
			// string.
			textUtil.appendIfNotEmpty("Steuersatz: ", new StringBuilder().append(account.taxRate).toString(), " / ");
			infoLabel.setText(textUtil.toString());
			fireChange();
		}
	}

	public final Account getAccount() {
		return account;
	}

	public final int getNumber() {
		// Returns the account's number, or 0 while no account is selected.
		return account == null ? 0 : account.number;
	}

	/**
	 * Creates the result panel and the command button, whose popup content is the
	 * PrintOptionsPanel built around this panel and the field; updateUI refreshes the panel after
	 * the button is added to westPanel.
	 */
	public final void initSearch() {
		resultPanel = new AccountResultPanel(this);
		final PrintOptionsPanel printOptionsPanel = new PrintOptionsPanel(this, accountField);
		searchButton = SwingUtils.createCommandButton("Konto", "suchen", "/smp1/suchen.png",
				new Dimension(300, 500), printOptionsPanel, true);
		// A button that cannot take focus leaves the focus in the account field when it is
		// clicked.
		searchButton.setFocusable(false);
		searchButton.addActionListener(new KeyBackupPanel(this));
		westPanel.add(searchButton);
		updateUI();
		searchButton.addPropertyChangeListener(new FieldEntry(this));
	}

	public final AccountResultPanel getResultPanel() {
		return resultPanel;
	}

	/**
	 * The event passed is null, so change listeners must not read it.
	 */
	private void fireChange() {
		if (changeListener != null) {
			changeListener.actionPerformed(null);
		}
	}

	public final void setChangeListener(final ActionListener changeListener) {
		this.changeListener = changeListener;
	}

	void togglePopupShowing(final ActionEvent event) {
		popupShowing = !popupShowing;
	}

	void selectAccountFieldText(final FocusEvent event) {
		accountField.selectAll();
	}

	void resolveAccountFromField(final FocusEvent event) {
		// Parses the trimmed field text as a number, looks the account up and hands the result,
		// which may be null, to setAccount.
		setAccount(Account.findByNumber(NumberFormats.toInt(accountField.getText().trim()), true));
	}

	void handleAccountFieldKey(final KeyEvent event) {
		// arrow down opens the search popup, or closes it when already open
		if (event.getKeyCode() == KeyEvent.VK_DOWN) {
			// If the popup is closed, it is opened and the result list is filtered by the
			// untrimmed field text; otherwise the popup is closed.
			if (!searchButton.getPopupModel().isPopupShowing()) {
				searchButton.doPopupClick();
				resultPanel.filter(accountField.getText());
			} else {
				searchButton.getPopupModel().setPopupShowing(false);
				// After closing, the button and the whole main frame are redrawn so the area the
				// popup covered is repainted.
				searchButton.updateUI();
				MainFrame.getInstance().repaint();
			}
		}
		// Every key event, arrow down included, starts a new lookup task with the current trimmed
		// text.
		final String text = accountField.getText().trim();
		new AccountLookupTask(this, text).execute();
	}

	/**
	 * These initialisers run before the constructor body, so the labels and panels already exist
	 * when the constructor lays them out.
	 */
	private JLabel titleLabel = new JLabel();
	private JPanel infoPanel = new JPanel();
	private JLabel infoLabel = new JLabel();
	private JPanel westPanel = new JPanel();
	private Account account;
	private ActionListener changeListener;

}
