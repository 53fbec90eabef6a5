/*
 * A popup list of accounts whose number or name matches a search text, with a combo box row at the
 * top. filter loads all accounts on first use, clears the list and, for each match, queues
 * addResult work on the event thread; a final queued task follows the matches. select hands a
 * chosen account back to the owning AccountPanel. filter and loadAccounts are synchronized on the
 * panel, so two calls cannot rebuild the list at the same time.
 */
package app.accounting.ui;

import Layouts.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import Tools.util.NumberFormats;
import app.accounting.Account;

public final class AccountResultPanel extends JPanel {

	public AccountResultPanel(AccountPanel owner) {

		listPanel = new JPanel();
		topPanel = new JPanel();
		label = new JLabel();
		typeCombo = new JComboBox<>();
		setMinimumSize(new Dimension(400, 400));
		setPreferredSize(new Dimension(400, 400));
		setLayout(new BorderLayout());

		listPanel.setLayout(new VerticalLayout());
		add(listPanel, "Center");

		topPanel.setPreferredSize(new Dimension(400, 30));

		label.setText("jLabel1");
		topPanel.add(label);

		typeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		typeCombo.addMouseListener(new AuthService(this));
		typeCombo.addActionListener(new FieldType(this));
		topPanel.add(typeCombo);

		add(topPanel, "First");
		
		this.owner = owner;
		
	}

	private synchronized void loadAccounts() {
		// The account list is loaded only once; later filters reuse it, and the map is created at
		// the same time.
		if (accounts == null) {
			accounts = Account.loadAll();
			map = new HashMap<>();
		}
	}

	public final synchronized void filter(String searchTerm) {
		if (accounts == null) {
			loadAccounts();
		}
		listPanel.removeAll();
		// A null term throws NullPointerException here; an empty term leaves the list cleared and
		// queues one task instead of matching.
		if (searchTerm.isEmpty()) {
			EventQueue.invokeLater(new PrintLabelAction(this));
			return;
		}
		int number;
		// A term that toInt reads as above zero is matched against account numbers; a term read as
		// zero or less falls through to name search.
		if ((number = NumberFormats.toInt(searchTerm)) > 0) {
			final String s2 = searchTerm;
			final AccountResultPanel accountsearchpanel2 = this;
			for (Account account : accounts) {
				Account item = account;
				// For example, the term "42" keeps accounts whose padded number starts with "42";
				// the raw term is compared, so its leading zeros count.
				boolean startsWith = Account.padNumber(account.number).startsWith(s2);
				if (startsWith) {
					accountsearchpanel2.addResult(item);
				}
			}
		} else {
			final String s3 = searchTerm.toLowerCase();
			final AccountResultPanel accountsearchpanel3 = this;
			for (Account account : accounts) {
				final Account item = account;
				// Case-insensitive substring match, so "kas" matches a name containing "Kasse".
				if (item.name.toLowerCase().contains(s3)) {
					// Writes each name match to standard output.
					System.out.println("OK " + item);
					accountsearchpanel3.addResult(item);
				}
			}

		}
		// invokeLater runs tasks in the order they were posted, so this task runs after every
		// queued addResult task.
		EventQueue.invokeLater(new InvoiceFrame(this));
	}

	private void addResult(Account item) {
		// The result is added on the event dispatch thread, in the order the matches were found.
		EventQueue.invokeLater(new RenameCategoryAction(this, item, this));
	}

	protected final void select(Account item) {
		owner.setAccount(item);
	}

	void handleComboMouse(MouseEvent event) {
		label.setText("ent");
		listPanel.add(new JLabel("asdasdasd"));
		listPanel.updateUI();
	}

	void handleComboAction(ActionEvent event) {
		label.setText("asd");
	}

	JPanel							listPanel;
	private JPanel					topPanel;
	JLabel							label;
	private JComboBox				  typeCombo;
	
	private ArrayList<Account>		accounts;
	
	/**
	 * Created empty in loadAccounts and not filled by the code here.
	 */
	HashMap<Account, JLabel>		map;
	
	private AccountPanel			owner;
}
