/*
 * Edits one mail account in a form hosted by FormPanel. relayout copies the account's fields into
 * the widgets. isComplete copies them back, turns the two security choices into port numbers,
 * writes the account to ML_EINSTELLUNGEN and stores the returned id on the account. isCancellable
 * asks for confirmation and deletes the ML_EINSTELLUNGEN row with that id. The account object
 * given to the constructor is the one the caller holds; it is changed in place and never replaced.
 */
package app.mail.ui;

import Control.Main;

import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import app.contacts.AppUtils;
import app.mailing.MailAccount;

import Layouts.FormularLayout;

import Tools.dialogs.FormPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTitledPanel;

public final class EmailSettingsPanel extends FormPanel
{
	private MailAccount account;

	public EmailSettingsPanel(MailAccount p_account)
	{
		initComponents();
		// initComponents runs before the account is stored, and the widgets stay empty until
		// relayout fills them.
		this.account = p_account;
	}

	@Override
	protected final String getTitle()
	{
		return "E-Mail-Einstellungen";
	}

	@Override
	protected final boolean isComplete()
	{
		// The account is updated in place, so the caller's object holds the edited values after
		// this call.
		account.displayName = label.getText();
		account.senderName = senderName.getText();
		account.mailAddress = emailAddress.getText();
		account.signature = signature.getText();

		account.pop3Server = pop3Server.getText();
		// getPassword yields a char array, which is turned into a String for the account and the
		// query.
		account.pop3Password = new String(pop3Password.getPassword());
		account.pop3User = pop3User.getText();
		// Index 0 is the unencrypted entry and maps to 110; any other index maps to 995.
		int index = pop3Security.getSelectedIndex();
		if (index == 0)
			account.pop3Port = 110;
		else
			account.pop3Port = 995;

		// Index 0 maps to 25, index 1 to 465 and anything else to 587, which follows the order of
		// the three combo entries.
		index = smtpSecurity.getSelectedIndex();
		if (index == 0)
			account.smtpPort = 25;
		else if (index == 1)
			account.smtpPort = 465;
		else
			account.smtpPort = 587;
		account.smtpUser = smtpUser.getText();
		account.smtpServer = smtpServer.getText();
		account.smtpPassword = new String(smtpPassword.getPassword());

		account.keepOnServer = keepOnServer.isSelected();

		// A shared account gets user id 0. MailListPanel lists accounts whose id_user equals the
		// current value or 0, so a shared account passes that filter whatever the current value
		// is.
		if (sharedAccount.isSelected())
			account.userId = 0;
		else
			account.userId = Main.getSchemaVersion();

		// Store the account in ML_EINSTELLUNGEN and take over the resulting id
		InsertUpdateQuery record = new InsertUpdateQuery(account.id, "ML_EINSTELLUNGEN");
		record.put("id_user", account.userId);
		record.put("mailadresse", account.mailAddress);
		record.put("bezeichnung", account.displayName);
		record.put("absendername", account.senderName);
		record.put("pop3_server", account.pop3Server);
		record.put("pop3_port", account.pop3Port);
		record.put("pop3_name", account.pop3User);
		record.put("pop3_passwort", account.pop3Password);
		record.put("smtp_server", account.smtpServer);
		record.put("smtp_port", account.smtpPort);
		record.put("smtp_name", account.smtpUser);
		record.put("smtp_passwort", account.smtpPassword);
		record.put("signatur", account.signature);
		record.put("auf_server_belassen", account.keepOnServer);
		// isCancellable deletes by this id, and the next save passes it back in, so it has to be
		// taken back here.
		account.id = record.getId();

		// The form is always reported as complete; no field is checked for content.
		return true;
	}

	@Override
	protected final boolean isCancellable()
	{
		// No parent component is passed to the confirmation. If the user refuses, false is
		// returned and the database is left untouched.
		boolean ok = AppUtils.confirmDangerousAction(null, "Dieses E-Mail-Konto und alle zugehörigen Mails wirklich löschen?");

		if (!ok)
			return false;

		int id = account.id;
		DbQuery query = Main.getSecondaryConnection();
		// The row is removed through executeSqlLogged on the secondary connection. Its key is the
		// id from the last load or save.
		query.executeSqlLogged("DELETE FROM ML_EINSTELLUNGEN WHERE id=" + id);
		return true;
	}

	@Override
	protected final int getSizeCode()
	{
		return 8;
	}

	@Override
	protected final void relayout()
	{
		// Hands the host a caption and an icon before the fields are filled.
		notifyHost("E-Mail-Konto löschen", "/smp1/loeschen.png");

		label.setText(account.displayName);
		senderName.setText(account.senderName);
		emailAddress.setText(account.mailAddress);

		signature.setText(account.signature);

		pop3User.setText(account.pop3User);
		pop3Password.setText(account.pop3Password);
		pop3Server.setText(account.pop3Server);
		// Only port 110 selects the unencrypted entry. Any other stored port shows as SSL and is
		// saved back as 995 by isComplete, so a stored 143, for example, becomes 995 after the
		// next save.
		if (account.pop3Port == 110)
			pop3Security.setSelectedIndex(0);
		else
			pop3Security.setSelectedIndex(1);
		// Port 25 selects index 0 and 587 selects index 2. Every other port selects index 1, which
		// isComplete saves as 465, so a stored 2525 comes back as 465.
		if (account.smtpPort == 25)
			smtpSecurity.setSelectedIndex(0);
		else if (account.smtpPort == 587)
			smtpSecurity.setSelectedIndex(2);
		else
			smtpSecurity.setSelectedIndex(1);
		smtpUser.setText(account.smtpUser);
		smtpServer.setText(account.smtpServer);
		smtpPassword.setText(account.smtpPassword);
		keepOnServer.setSelected(account.keepOnServer);

		// The checkbox is ticked exactly when the account is shared, which is the inverse of the
		// mapping in isComplete.
		if (account.userId == 0)
			sharedAccount.setSelected(true);
		else
			sharedAccount.setSelected(false);
	}

	/**
	 * Called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
    private void initComponents()
    {
        generalPanel = new JXTitledPanel();
        labelDescription = new JLabel();
        label = new JTextField();
        labelEmailAddress = new JLabel();
        emailAddress = new JTextField();
        labelSenderName = new JLabel();
        senderName = new JTextField();
        labelAccess = new JLabel();
        sharedAccount = new JCheckBox();
        serversPanel = new JPanel();
        incomingPanel = new JXTitledPanel();
        labelPop3Server = new JLabel();
        pop3Server = new JTextField();
        labelPop3User = new JLabel();
        pop3User = new JTextField();
        labelPop3Password = new JLabel();
        pop3Password = new JPasswordField();
        labelPop3Transfer = new JLabel();
        pop3Security = new JComboBox<>();
        labelRetrieve = new JLabel();
        keepOnServer = new JCheckBox();
        outgoingPanel = new JXTitledPanel();
        labelSmtpServer = new JLabel();
        smtpServer = new JTextField();
        labelSmtpUser = new JLabel();
        smtpUser = new JTextField();
        labelSmtpPassword = new JLabel();
        smtpPassword = new JPasswordField();
        labelSmtpTransfer = new JLabel();
        smtpSecurity = new JComboBox<>();
        signaturePanel = new JXTitledPanel();
        signatureScrollPane = new JScrollPane();
        signature = new JTextArea();

        // The general settings go north, the two server panels in the centre and the signature
        // south.
        setLayout(new BorderLayout());

        generalPanel.setTitle("Allgemeine Einstellungen");
        generalPanel.setPreferredSize(new Dimension(212, 180));

        FormularLayout formularLayout1 = new FormularLayout();
        // All three form sections use a 120 pixel label column, so their fields line up.
        formularLayout1.setLabelWidth(120);
        generalPanel.getContentContainer().setLayout(formularLayout1);

        labelDescription.setText("Bezeichnung");
        generalPanel.getContentContainer().add(labelDescription);
        generalPanel.getContentContainer().add(label);

        labelEmailAddress.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelEmailAddress.setText("E-Mail-Adresse");
        generalPanel.getContentContainer().add(labelEmailAddress);
        generalPanel.getContentContainer().add(emailAddress);

        labelSenderName.setText("Absendername");
        generalPanel.getContentContainer().add(labelSenderName);
        generalPanel.getContentContainer().add(senderName);

        labelAccess.setText("Zugriff");
        generalPanel.getContentContainer().add(labelAccess);

        sharedAccount.setText("dieses E-Mail-Konto für alle Benutzer zur Verfügung stellen");
        generalPanel.getContentContainer().add(sharedAccount);

        add(generalPanel, BorderLayout.NORTH);

        // A GridLayout with one row and no fixed column count places the incoming and outgoing
        // panels side by side at equal width.
        serversPanel.setLayout(new GridLayout(1, 0));

        incomingPanel.setTitle("Posteingangsserver");

        FormularLayout formularLayout2 = new FormularLayout();
        formularLayout2.setLabelWidth(120);
        incomingPanel.getContentContainer().setLayout(formularLayout2);

        labelPop3Server.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelPop3Server.setText("POP3-Server");
        incomingPanel.getContentContainer().add(labelPop3Server);
        incomingPanel.getContentContainer().add(pop3Server);

        labelPop3User.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelPop3User.setText("Benutzername");
        incomingPanel.getContentContainer().add(labelPop3User);
        incomingPanel.getContentContainer().add(pop3User);

        labelPop3Password.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelPop3Password.setText("Passwort");
        incomingPanel.getContentContainer().add(labelPop3Password);
        incomingPanel.getContentContainer().add(pop3Password);

        labelPop3Transfer.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelPop3Transfer.setText("Übertragung");
        incomingPanel.getContentContainer().add(labelPop3Transfer);

        // The index checks in isComplete and relayout depend on this entry order, so reordering it
        // changes which port is saved.
        pop3Security.setModel(new DefaultComboBoxModel<>(new String[]
        {
            "Unverschlüsselt (Port 110)", "SSL-verschlüsselt (Port 995)"
        }));
        incomingPanel.getContentContainer().add(pop3Security);

        labelRetrieve.setText("beim Abrufen");
        incomingPanel.getContentContainer().add(labelRetrieve);

        keepOnServer.setText("Mails auf dem Server belassen");
        incomingPanel.getContentContainer().add(keepOnServer);

        serversPanel.add(incomingPanel);

        outgoingPanel.setTitle("Postausgangsserver");

        FormularLayout formularLayout3 = new FormularLayout();
        formularLayout3.setLabelWidth(120);
        outgoingPanel.getContentContainer().setLayout(formularLayout3);

        labelSmtpServer.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelSmtpServer.setText("SMTP-Server");
        outgoingPanel.getContentContainer().add(labelSmtpServer);
        outgoingPanel.getContentContainer().add(smtpServer);

        labelSmtpUser.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelSmtpUser.setText("Benutzername");
        outgoingPanel.getContentContainer().add(labelSmtpUser);
        outgoingPanel.getContentContainer().add(smtpUser);

        labelSmtpPassword.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelSmtpPassword.setText("Passwort");
        outgoingPanel.getContentContainer().add(labelSmtpPassword);
        outgoingPanel.getContentContainer().add(smtpPassword);

        labelSmtpTransfer.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelSmtpTransfer.setText("Übertragung");
        outgoingPanel.getContentContainer().add(labelSmtpTransfer);

        // Both isComplete and relayout treat index 0 as port 25, index 1 as 465 and index 2 as
        // 587, so this order has to be kept.
        smtpSecurity.setModel(new DefaultComboBoxModel<>(new String[]
        {
            "Unverschlüsselt (Port 25)", "SSL-verschlüsselt (Port 465)",  "SSL-verschlüsselt (Port 587)"
        }));
        outgoingPanel.getContentContainer().add(smtpSecurity);

        serversPanel.add(outgoingPanel);

        add(serversPanel, BorderLayout.CENTER);

        signaturePanel.setTitle("Signatur");
        signaturePanel.setPreferredSize(new Dimension(778, 210));

        signature.setColumns(20);
        // Lines wrap at word boundaries inside the scroll pane, and the group layout below sizes
        // the pane to fill the signature panel.
        signature.setLineWrap(true);
        signature.setRows(1);
        signature.setWrapStyleWord(true);
        signatureScrollPane.setViewportView(signature);

        GroupLayout signaturePanelLayout = new GroupLayout(signaturePanel.getContentContainer());
        signaturePanel.getContentContainer().setLayout(signaturePanelLayout);

        signaturePanelLayout.setHorizontalGroup(
        	signaturePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        	.addGroup(signaturePanelLayout.createSequentialGroup()
        			.addContainerGap()
        			.addComponent(signatureScrollPane, GroupLayout.DEFAULT_SIZE, 754, Short.MAX_VALUE)
        			.addContainerGap())
        );

        signaturePanelLayout.setVerticalGroup(
        	signaturePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        	.addGroup(signaturePanelLayout.createSequentialGroup()
        			.addContainerGap()
        			.addComponent(signatureScrollPane, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
        			.addContainerGap())
        );

        add(signaturePanel, BorderLayout.SOUTH);
    }

    private JXTitledPanel generalPanel, incomingPanel, outgoingPanel, signaturePanel;
    private JCheckBox keepOnServer, sharedAccount;
    /**
     * Raw combo boxes; only their selected index is ever read or set.
     */
    private JComboBox pop3Security, smtpSecurity;
    private JLabel labelAccess, labelDescription, labelEmailAddress, labelPop3Password,
            labelPop3Server, labelPop3Transfer, labelPop3User, labelRetrieve, labelSenderName, labelSmtpPassword,
            labelSmtpServer, labelSmtpTransfer, labelSmtpUser;
    private JPanel serversPanel;
    private JPasswordField pop3Password, smtpPassword;
    private JScrollPane signatureScrollPane;
    private JTextArea signature;
    private JTextField label, emailAddress, pop3Server, pop3User, senderName,
            smtpServer, smtpUser;
}
