/*
 * Edits one sync customer in two side-by-side halves: a form with the login, the read-only stored
 * hash and salt, and buttons to set or test a password; and a table of that customer's sync
 * devices with new, delete and refresh actions. relayout fills the fields from the customer and
 * rebuilds the device query. applyFields copies the login back, and isComplete saves. The toolbar
 * and table handlers all go through syncTable, which is created in relayout, and they reload the
 * table only when a device dialog or a delete reports success.
 */
package app.sync;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import Tools.dialogs.FormDialog;
import Tools.dialogs.FormPanel;
import Tools.table.ColumnTable;
import app.contacts.AppUtils;

public final class CustomerSyncEditor extends FormPanel {

	private JButton refreshButton;
	private JButton deleteButton;
	private JButton newButton;
	private JButton setPasswordButton;
	private JButton testPasswordButton;
	private JTextField loginField;
	private JTextField pwdHashField;
	private JTextField saltField;
	private JLabel loginLabel;
	private JLabel pwdHashLabel;
	private JLabel saltLabel;
	private JLabel newPasswordLabel;
	private JLabel passwordLabel;
	private JXTable customerTable;
	private JPanel formPanel;
	private JPanel contentPanel;
	private JPanel tablePanel;
	private JScrollPane tableScroll;
	private JToolBar toolBar;

	
	/**
	 * Assigned as the constructor's last step; the listeners wired up earlier read it only when
	 * they fire, so they still see it.
	 */
	SyncCustomer customer;

	
	public CustomerSyncEditor(SyncCustomer customer) {

		formPanel = new JPanel();
		loginLabel = new JLabel();
		loginField = new JTextField();
		pwdHashLabel = new JLabel();
		pwdHashField = new JTextField();
		saltLabel = new JLabel();
		saltField = new JTextField();
		newPasswordLabel = new JLabel();
		setPasswordButton = new JButton();
		passwordLabel = new JLabel();
		testPasswordButton = new JButton();
		contentPanel = new JPanel();
		tablePanel = new JPanel();
		toolBar = new JToolBar();
		deleteButton = new JButton();
		newButton = new JButton();
		refreshButton = new JButton();
		tableScroll = new JScrollPane();
		customerTable = new JXTable();

		// One row of two equal cells: formPanel, added first, fills the left cell and contentPanel
		// with the device table fills the right.
		this.setLayout(new GridLayout(1, 2));

		formPanel.setLayout(new FormularLayout());

		loginLabel.setText("Kunden-Login");
		formPanel.add(loginLabel);
		formPanel.add(loginField);

		pwdHashLabel.setText("PwdHash");
		formPanel.add(pwdHashLabel);

		pwdHashField.setEditable(false);
		formPanel.add(pwdHashField);

		saltLabel.setText("Salt");
		formPanel.add(saltLabel);

		saltField.setEditable(false);
		formPanel.add(saltField);

		newPasswordLabel.setText("Neues Passwort");
		formPanel.add(newPasswordLabel);

		setPasswordButton.setText("neues Passwort setzen");
		setPasswordButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				String s;
				// A cancelled prompt gives null and ends the handler; otherwise the input is
				// trimmed, so an all-space entry counts as empty and is refused.
				if ((s = AppUtils.askInput(null, "Neues Passwort?",
						null)) == null)
					return;

				if ((s = s.trim()).isEmpty()) {
					AppUtils.showErrorMessage((String) null, "Passwort darf nicht leer sein");
					return;
				}

				CustomerSyncEditor.this.customer.parseCredentials(s);
				// applyFields must come before relayout, because relayout resets loginField from
				// customer.login; otherwise a login typed but not yet applied would be lost when
				// the new hash and salt are shown.
				applyFields();
				relayout();
			}
		});
		formPanel.add(setPasswordButton);

		passwordLabel.setText("Passwort");
		formPanel.add(passwordLabel);

		testPasswordButton.setText("Passwort testen");
		testPasswordButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				String s;
				if ((s = AppUtils.askInput(null, "Neues Passwort?",
						null)) == null)
					return;

				if ((s = s.trim()).isEmpty()) {
					AppUtils.showErrorMessage((String) null, "Passwort darf nicht leer sein");
					return;
				}

				// Hashes the entered text with the customer's stored salt and compares the result
				// to the stored hash; the message shows false also when either stored value is
				// blank.
				boolean b = PasswordHash.verifyPassword(s, CustomerSyncEditor.this.customer.getPwdHash(),
						CustomerSyncEditor.this.customer.getSalt());
				AppUtils.showInfoMessage(null, "PW ok ->" + b);
			}
		});
		formPanel.add(testPasswordButton);

		this.add(formPanel);

		contentPanel.setLayout(new BorderLayout());

		tablePanel.setLayout(new BorderLayout());

		toolBar.setFloatable(false);
		toolBar.setPreferredSize(new Dimension(100, 50));

		newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
		newButton.setText("Neu");
		newButton.setFocusable(false);
		newButton.setHorizontalTextPosition(SwingConstants.CENTER);
		newButton.setMaximumSize(new Dimension(95, 50));
		newButton.setMinimumSize(new Dimension(95, 50));
		newButton.setPreferredSize(new Dimension(95, 32));
		newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		newButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				SyncDevice device = new SyncDevice();
				// The new device gets this customer's id before its editor opens; the table
				// reloads only if showForm returns true.
				device.customerId = CustomerSyncEditor.this.customer.id;
				DeviceSyncEditor scp = new DeviceSyncEditor(device);
				if (FormDialog.showForm(scp)) {
					syncTable.reload();
				}
			}
		});
		toolBar.add(newButton);

		deleteButton.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/loeschen.png")));
		deleteButton.setText("L\u00f6schen");
		deleteButton.setFocusable(false);
		deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setMaximumSize(new Dimension(95, 50));
		deleteButton.setMinimumSize(new Dimension(95, 50));
		deleteButton.setPreferredSize(new Dimension(90, 32));
		deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				// The table is reloaded only when deleteSelected returns true.
				if (syncTable.deleteSelected()) {
					syncTable.reload();
				}
			}
		});
		toolBar.add(deleteButton);

		refreshButton.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/suchen.png")));
		refreshButton.setText("Aktualisieren");
		refreshButton.setFocusable(false);
		refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
		refreshButton.setMaximumSize(new Dimension(95, 50));
		refreshButton.setMinimumSize(new Dimension(95, 50));
		refreshButton.setPreferredSize(new Dimension(150, 32));
		refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		refreshButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				syncTable.reload();
			}
		});
		toolBar.add(refreshButton);

		tablePanel.add(toolBar, BorderLayout.NORTH);

		// Starts with an empty model; columns and rows come from syncTable once relayout binds it
		// to this table.
		customerTable.setModel(new DefaultTableModel(new Object[][] {},
				new String[] {}));
		customerTable.setEditable(false);
		customerTable.addMouseListener(new MouseAdapter() {
			public final void mouseReleased(MouseEvent e) {
				// Only a double click opens a device, and nothing happens if findById returns null
				// for the selected id.
				if (e.getClickCount() == 2) {
					SyncDevice device = SyncDevice
							.findById(syncTable.getSelectedId());
					if (device != null) {
						DeviceSyncEditor dse = new DeviceSyncEditor(device);
						if (FormDialog.showForm(dse)) {
							syncTable.reload();
						}
					}
				}
			}
		});
		tableScroll.setViewportView(customerTable);

		tablePanel.add(tableScroll, BorderLayout.CENTER);

		contentPanel.add(tablePanel, BorderLayout.CENTER);

		this.add(contentPanel);
		this.customer = customer;
	}

	@Override
	protected final String getTitle() {
		return "Sync-Kunde bearbeiten";
	}

	@Override
	protected final boolean isComplete() {
		// Field values are copied into the customer first, so save writes the current login;
		// save's result is returned, with an error shown when it is false.
		applyFields();
		boolean success;
		if (!(success = customer.save())) {
			AppUtils.showErrorMessage("Sync-Kunde bearbeiten", "Speicherung nicht m\u00f6glich.");
		}
		return success;
	}

	@Override
	protected final int getSizeCode() {
		return 8;
	}

	/**
	 * Null until the first relayout call and replaced on every call; the new, delete, refresh and
	 * double-click handlers dereference it, so relayout must have run first.
	 */
	ColumnTable syncTable;

	@Override
	protected final void relayout() {
		loginField.setText(customer.login);
		pwdHashField.setText(customer.getPwdHash());
		saltField.setText(customer.getSalt());
		// Each call builds a fresh ColumnTable on the default database and binds it to
		// customerTable, with five columns read from SyncDevice.TABLE.
		syncTable = new ColumnTable("SyncDevices");
		syncTable.setQuery(AppUtils.getDefaultDatabase());
		syncTable.setTable(customerTable);
		syncTable.setFromTable(SyncDevice.TABLE, null);

		syncTable.addColumn("DEVICE_NAME", true);
		syncTable.addColumn("LOGIN", true);
		syncTable.addColumn("PWDHASH", true);
		syncTable.addColumn("SALT", true);
		syncTable.addColumn("EXPIRE", true);
		// Limits rows to devices of this customer; for example, id 7 gives the clause
		// ID_CUSTOMER=7.
		syncTable.setWhereClause("ID_CUSTOMER="
				+ customer.id);
		syncTable.reload();
	}

	final void applyFields() {
		// Only the login flows back, because the hash and salt fields are read-only.
		customer.login = loginField.getText();
	}

}
