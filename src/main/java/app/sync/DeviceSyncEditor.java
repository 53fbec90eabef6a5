/*
 * Edits one sync device: its name, login, the read-only stored hash and salt, and buttons to set a
 * new password or test one against the stored hash. relayout copies the device into the fields,
 * applyFields copies the name and login back, and isComplete saves the device and returns whether
 * that worked. Setting a password runs applyFields before relayout, so a name and login that were
 * typed but not yet applied survive the redraw.
 */
package app.sync;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import Tools.dialogs.FormPanel;
import app.contacts.AppUtils;

public final class DeviceSyncEditor extends FormPanel {

	private JButton setPasswordButton;
	private JButton testPasswordButton;
	private JTextField nameField;
	private JTextField loginField;
	private JTextField pwdHashField;
	private JTextField saltField;
	private JLabel passwordLabel;
	private JLabel nameLabel;
	private JLabel loginLabel;
	private JLabel newPasswordLabel;
	private JLabel pwdHashLabel;
	private JLabel saltLabel;
	private JPanel formPanel;
	private JPanel contentPanel;
	private JPanel centerPanel;
	
	/**
	 * Assigned last in the constructor; the button listeners read it only when they are clicked.
	 */
	SyncDevice device;

	
	public DeviceSyncEditor(SyncDevice device) {

		formPanel = new JPanel();
		nameLabel = new JLabel();
		nameField = new JTextField();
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
		centerPanel = new JPanel();

		this.setLayout(new GridLayout(1, 2));

		formPanel.setLayout(new FormularLayout());

		nameLabel.setText("Geräte-Name");
		formPanel.add(nameLabel);
		formPanel.add(nameField);

		loginLabel.setText("Geräte-Login");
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
				if ((s = AppUtils.askInput(null, "Neues Passwort?",
						null)) == null)
					return;

				// Null from the prompt means cancel; trimming makes an all-space entry empty, so
				// it is refused instead of reaching parseCredentials.
				if ((s = s.trim()).isEmpty()) {
					AppUtils.showErrorMessage((String) null, "Passwort darf nicht leer sein");
					return;
				}

				DeviceSyncEditor.this.device.parseCredentials(s);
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

				// Rehashes the entered text with the device's stored salt and compares the result
				// to the stored hash; a blank stored hash or salt gives false.
				boolean b = PasswordHash.verifyPassword(s, DeviceSyncEditor.this.device.getPwdHash(),
						DeviceSyncEditor.this.device.getSalt());
				AppUtils.showInfoMessage(null, "PW ok ->" + b);
			}
		});
		formPanel.add(testPasswordButton);

		this.add(formPanel);

		contentPanel.setLayout(new BorderLayout());

		centerPanel.setLayout(new BorderLayout());


		// The right grid cell holds contentPanel, whose centerPanel gets no children here.
		contentPanel.add(centerPanel, BorderLayout.CENTER);

		this.add(contentPanel);
		this.device = device;
	}

	@Override
	protected final String getTitle() {
		return "Sync-Gerät bearbeiten";
	}

	@Override
	protected final boolean isComplete() {
		// Name and login are copied into the device before save; the error appears only when save
		// returns false.
		applyFields();
		boolean success;
		if (!(success = device.save())) {
			AppUtils.showErrorMessage("Sync-Gerät bearbeiten", "Speicherung nicht m\u00f6glich.");
		}
		return success;
	}

	@Override
	protected final int getSizeCode() {
		return 5;
	}

	@Override
	protected final void relayout() {
		nameField.setText(device.deviceName);
		loginField.setText(device.login);
		pwdHashField.setText(device.getPwdHash());
		saltField.setText(device.getSalt());
		
	}

	final void applyFields() {
		device.login = loginField.getText();
		device.deviceName = nameField.getText();
	}

}
