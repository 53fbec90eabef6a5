/*
 * Assembles an e-mail for a billing document in a Swing form and sends it when the form is
 * completed. The constructor builds the components, then fillForm loads the sender accounts, the
 * stored default subject and text, the contact's name and addresses, and the first attachment.
 * fillForm returns false when no account exists or a required attachment file is missing.
 * isComplete reads the fields back, checks account and addresses, builds a MailMessage with the
 * listed files and sends it through MailSender. Static handlers take the dialog as an argument, so
 * listener classes can edit attachments, save default texts and pick addresses through its
 * package-private fields.
 */
package app.invoice.ui;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import org.jdesktop.swingx.JXTitledPanel;

import Control.AppPaths;
import Control.data.Settings;
import Tools.imagearchive.ui.ImageArchive;
import Tools.imagearchive.ui.ImageRecord;
import Tools.dialogs.FormPanel;
import Tools.widget.Dialogs;
import Tools.widget.TextPopupMenu;
import Tools.util.CommandRunner;
import Tools.util.FileUtil;
import Tools.util.MessageCollector;
import Tools.util.TextUtil;
import app.contact.Communication;
import app.contact.Contact;
import app.contacts.AppUtils;
import app.billing.documents.Document;
import app.billing.DocumentPosition;
import billing.invoice.InvoiceConfig;
import app.mailing.MailAccount;
import app.mailing.MailAddress;
import app.mailing.MailAttachment;
import app.mailing.MailMessage;
import app.mailing.MailingList;
import app.mail.MailSender;
import app.ui.MainFrame;
import app.ui.InfoPopup;

/**
 * Mit diesem Dialog wird eine E-Mail zu einem Dokument zusammengestellt
 * und versendet.
 */
public final class EmailDialog extends FormPanel {


    private JButton attachImagesButton;
	/**
	 * The package-private fields can be reached by other classes in this package.
	 * RemoveAttachmentActionListener, for example, reads attachmentList directly and casts its
	 * model to DefaultListModel, so that model type must stay.
	 */
	JButton saveDefaultTextButton;
	private JButton addAttachmentButton;
	private JComboBox senderComboBox;
	private JComboBox contactAddressComboBox;
	private JTextField mainAddressField;
	private JTextField additionalAddressField1;
	private JTextField additionalAddressField2;
	private JTextField additionalAddressField3;
	private JTextField additionalAddressField4;
	private JTextField senderNameField;
	JTextField subjectField;
	JTextArea bodyTextArea;
	private JLabel subjectLabel;
	private JLabel bodyLabel;
	private JPanel attachmentButtonPanel;
	private JScrollPane bodyScrollPane;
	private JScrollPane attachmentScrollPane;
	private JXTitledPanel mailContentPanel;
	private JLabel senderLabel;
	private JLabel contactAddressesLabel;
	private JLabel mainAddressLabel;
	private JLabel additionalAddressLabel1;
	private JLabel additionalAddressLabel2;
	private JLabel additionalAddressLabel3;
	private JLabel additionalAddressLabel4;
	private JLabel mainRecipientLabel;
	private JLabel additionalRecipientsLabel;
	private JLabel mainRecipientHint;
	private JLabel additionalRecipientsHint;
	private JLabel senderNameLabel;
	JList attachmentList;
	private JXTitledPanel attachmentsPanel;
	private JXTitledPanel addressesPanel;
	private JPanel mainPanel;
	/**
	 * This suffix completes the settings keys of the stored default subject and text. When it is
	 * null, fillForm hides the save button and saveDefaultTextActionPerformed stores nothing.
	 */
	String textKey;
	/**
	 * The document's contactId seeds the name and addresses in fillForm. Its itemId selects the
	 * positions whose article images attachImagesActionPerformed can attach.
	 */
	Document mailSource;


    /**
     * Erstellt einen neuen EmailDialog für ein Dokument.
     * @param mailSource Die Quelle, aus der die Kontakt-ID bezogen wird.
     * @param attachment Anhang der E-Mail; muss eine vorhandene Datei sein.
     * @param key Schlüssel des Standard-E-Mail-Textes. Kann <code>NULL</code> sein.
     */
    public EmailDialog(final Document mailSource, final File attachment, final boolean showPrintLabel,
                       final String bodyText, final String subject, final String key) {
        // The components must exist before fillForm runs, because fillForm writes into the combo
        // boxes, text fields and attachment list.
        initComponents();
		this.mailSource = mailSource;
        // Stored defaults replace the passed body and subject; otherwise the passed ones are used.
        final boolean result = fillForm(mailSource.contactId, bodyText, showPrintLabel, key, attachment);
        // This runs before the early return, so the text popup menus are attached even when
        // fillForm failed and the form stays mostly empty.
        TextPopupMenu.attachToAll(this);
		// When fillForm fails (no mail account, or a missing required attachment), the passed
		// subject is not applied either.
		if (result == false) {
			return;
		}
		// Example with key X: if MailBetreffX is stored, fillForm already put it into the field
		// and it stays. Otherwise fillForm wrote null, and the passed subject replaces it here.
		if (subject != null && Settings.getGlobalString("MailBetreff" + key, true) == null) {
			this.subjectField.setText(subject);
		}
    }


	/** Erzeugt die Komponenten des Dialogs. */
	private void initComponents()
	{
		mainPanel = new JPanel();
		addressesPanel = new JXTitledPanel();
		senderLabel = new JLabel();
		senderComboBox = new JComboBox<>();
		mainRecipientLabel = new JLabel();
		mainRecipientHint = new JLabel();
		senderNameLabel = new JLabel();
		senderNameField = new JTextField();
		contactAddressesLabel = new JLabel();
		contactAddressComboBox = new JComboBox<>();
		mainAddressLabel = new JLabel();
		mainAddressField = new JTextField();
		additionalRecipientsLabel = new JLabel();
		additionalRecipientsHint = new JLabel();
		additionalAddressLabel1 = new JLabel();
		additionalAddressField1 = new JTextField();
		additionalAddressLabel2 = new JLabel();
		additionalAddressField2 = new JTextField();
		additionalAddressLabel3 = new JLabel();
		additionalAddressField3 = new JTextField();
		additionalAddressLabel4 = new JLabel();
		additionalAddressField4 = new JTextField();
		mailContentPanel = new JXTitledPanel();
		subjectLabel = new JLabel();
		subjectField = new JTextField();
		bodyLabel = new JLabel();
		bodyScrollPane = new JScrollPane();
		bodyTextArea = new JTextArea();
		saveDefaultTextButton = new JButton();
		attachmentsPanel = new JXTitledPanel();
		attachmentScrollPane = new JScrollPane();
		attachmentList = new JList<>();
		attachmentButtonPanel = new JPanel();
		addAttachmentButton = new JButton();
		attachImagesButton = new JButton();

		// Outer layout: mainPanel fills the center with addresses and mail content, and the
		// attachments panel sits in the south slot, with 5-pixel gaps.
		setLayout(new BorderLayout(5, 5));

		// One row with two columns and a 5-pixel horizontal gap: addresses on the left, mail
		// content on the right.
		mainPanel.setLayout(new GridLayout(1, 2, 5, 0));

		addressesPanel.setTitle("E-Mail-Adressen");
		// The add calls below come in label/component pairs. Labels are 130 pixels wide and rows
		// are 8 pixels apart. For the two bold section headings, the paired component is an empty
		// hint label.
		FormularLayout layout = new FormularLayout();
		layout.setLabelWidth(130);
		layout.setRowGap(8);
		addressesPanel.getContentContainer().setLayout(layout);

		senderLabel.setText("Absender");
		addressesPanel.getContentContainer().add(senderLabel);
		addressesPanel.getContentContainer().add(senderComboBox);

		mainRecipientLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		mainRecipientLabel.setText("Haupt-Empfänger:");
		addressesPanel.getContentContainer().add(mainRecipientLabel);
		addressesPanel.getContentContainer().add(mainRecipientHint);

		senderNameLabel.setText("Name (optional)");
		addressesPanel.getContentContainer().add(senderNameLabel);
		addressesPanel.getContentContainer().add(senderNameField);

		contactAddressesLabel.setText("Adressen des Kontaktes");
		addressesPanel.getContentContainer().add(contactAddressesLabel);

		contactAddressComboBox.setToolTipText("in der Kontaktverwaltung hinterlegte E-Mail-Adresse(n)");
		// Entries come from the contact's stored addresses in fillForm. The static
		// contactAddressSelected copies a chosen entry into mainAddressField through
		// fillMainAddress.
		contactAddressComboBox.addActionListener(new ContactAddressSelectedActionListener(this));
		addressesPanel.getContentContainer().add(contactAddressComboBox);

		mainAddressLabel.setText("E-Mail-Adresse");
		addressesPanel.getContentContainer().add(mainAddressLabel);
		addressesPanel.getContentContainer().add(mainAddressField);

		additionalRecipientsLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		additionalRecipientsLabel.setText("Weitere Empfänger:");
		addressesPanel.getContentContainer().add(additionalRecipientsLabel);
		addressesPanel.getContentContainer().add(additionalRecipientsHint);

		additionalAddressLabel1.setText("E-Mail-Adresse");
		addressesPanel.getContentContainer().add(additionalAddressLabel1);
		addressesPanel.getContentContainer().add(additionalAddressField1);

		additionalAddressLabel2.setText("E-Mail-Adresse");
		addressesPanel.getContentContainer().add(additionalAddressLabel2);
		addressesPanel.getContentContainer().add(additionalAddressField2);

		additionalAddressLabel3.setText("E-Mail-Adresse");
		addressesPanel.getContentContainer().add(additionalAddressLabel3);
		addressesPanel.getContentContainer().add(additionalAddressField3);

		additionalAddressLabel4.setText("E-Mail-Adresse");
		addressesPanel.getContentContainer().add(additionalAddressLabel4);
		addressesPanel.getContentContainer().add(additionalAddressField4);

		mainPanel.add(addressesPanel);

		mailContentPanel.setTitle("E-Mail-Inhalt");

		subjectLabel.setText("Betreff");

		bodyLabel.setText("Text");

		// Line and word wrapping keep long body lines inside the scroll pane width. The single row
		// is only a minimum, because the GroupLayout below decides the pane's height.
		bodyTextArea.setColumns(20);
		bodyTextArea.setLineWrap(true);
		bodyTextArea.setRows(1);
		bodyTextArea.setWrapStyleWord(true);
		bodyScrollPane.setViewportView(bodyTextArea);

		saveDefaultTextButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png")));
		saveDefaultTextButton.setText("als Standard-Text speichern");
		saveDefaultTextButton.setToolTipText("Legt den aktuellen Betreff und Nachrichtentext als Standard-Text fest");
		// fillForm hides this button when no text key was given, since there would be no settings
		// key to save under.
		saveDefaultTextButton.addActionListener(new SaveDefaultTextActionListener(this));

		GroupLayout contentLayout = new GroupLayout(mailContentPanel.getContentContainer());
		mailContentPanel.getContentContainer().setLayout(contentLayout);
		// Horizontally, both labels sit in one column. The subject field, save button and body
		// pane share a second column sized by GroupLayout constants: -1 is DEFAULT_SIZE for the
		// minimum, 372 pixels is preferred, and 32767 (Short.MAX_VALUE) lets them stretch.
		contentLayout.setHorizontalGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(contentLayout.createSequentialGroup().addContainerGap()
				.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(subjectLabel, GroupLayout.Alignment.TRAILING).addComponent(bodyLabel, GroupLayout.Alignment.TRAILING))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(subjectField, -1, 372, 32767).addComponent(saveDefaultTextButton, -1, 372, 32767)
				.addComponent(bodyScrollPane, -1, 372, 32767)).addContainerGap()));
		// Vertically, the subject row is baseline-aligned at preferred height (-2 is
		// PREFERRED_SIZE). The body pane prefers 283 pixels and absorbs any extra height. The save
		// button stays fixed at 31 pixels.
		contentLayout.setVerticalGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
				contentLayout.createSequentialGroup().addContainerGap()
				.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(subjectLabel)
				.addComponent(subjectField, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(bodyLabel)
				.addComponent(bodyScrollPane, -1, 283, 32767)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(saveDefaultTextButton, -2, 31, -2).addContainerGap()));

		mainPanel.add(mailContentPanel);

		add(mainPanel, "Center");

		attachmentsPanel.setTitle("Anhänge");
		// In BorderLayout's south slot only the preferred height counts, so the attachment area
		// stays 200 pixels high and the center panel gets the rest.
		attachmentsPanel.setPreferredSize(new Dimension(500, 200));
		attachmentsPanel.getContentContainer().setLayout(new BorderLayout());

		// Single selection, so Delete and double-click act on exactly one attachment.
		attachmentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The mouse and key listeners receive this dialog. The matching static handlers below open
		// an entry on double-click and drop it on Delete.
		attachmentList.addMouseListener(new AttachmentListMouseListener(this));
		attachmentList.addKeyListener(new RemoveSelectedAttachmentKeyListener(this));
		attachmentScrollPane.setViewportView(attachmentList);

		attachmentsPanel.getContentContainer().add(attachmentScrollPane, "Center");

		attachmentButtonPanel.setPreferredSize(new Dimension(759, 30));
		// GridLayout(1, 0) gives one row with as many equal-width columns as components, here the
		// two buttons.
		attachmentButtonPanel.setLayout(new GridLayout(1, 0));

		addAttachmentButton.setIcon(new ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png")));
		addAttachmentButton.setText("Weiteren Anhang hinzufügen");
		addAttachmentButton.addActionListener(new AddFilesActionListener(this));
		attachmentButtonPanel.add(addAttachmentButton);

		attachImagesButton.setText("Artikel-Bilder anhängen");
		attachImagesButton.addActionListener(new AttachImagesActionListener(this));
		attachmentButtonPanel.add(attachImagesButton);

		attachmentsPanel.getContentContainer().add(attachmentButtonPanel, "South");

		add(attachmentsPanel, "South");
	}


    /**
     * Returns whether the dialog is usable. The account combo box is filled and textKey stored
     * before the account check, so both are set even on failure. Stored settings win over passed
     * texts: the subject comes only from MailBetreff plus key (else null, for the constructor to
     * fill), and the body from MailText plus key, else the bodyText argument.
     */
    private boolean fillForm(final int contactId, String bodyText, boolean showPrintTexts,
                             final String key, final File attachment)
    {
        final boolean success = MailAccount.fillComboBox(this.senderComboBox);
        if (key == null) {
            // Ohne Schlüssel kann kein Standard-Text gespeichert werden
            this.saveDefaultTextButton.setVisible(false);
        }
        this.textKey = key;

        if (success == false) {
            Dialogs.showError(MainFrame.getInstance(), "Es wurde noch kein Mailkonto eingerichtet.");
            return false;
        }
        // Texte vorbelegen, wenn Einstellungen vorhanden
		String subject = null;
        String customText;
		final String subjectResult = Settings.getGlobalString("MailBetreff" + key, true);
		subject = subjectResult != null ? subjectResult : subject;
		customText = Settings.getGlobalString("MailText" + key, true);
		// A stored text replaces the passed-in body; when nothing is stored the body stays as
		// passed.
		bodyText = customText != null ? customText : bodyText;
		
		// Only when print texts are shown must the attachment be an existing file. Otherwise a
		// null or missing attachment passes here, and isComplete later skips entries that are not
		// files.
		if (showPrintTexts) {
            if (attachment == null || !attachment.isFile()) {
                Dialogs.showError(MainFrame.getInstance(), "Der E-Mail-Anhang konnte nicht erstellt werden.");
                return false;
            }
        }
		// Stamm-Daten laden
		String name;
		// Without a matching contact the name field stays empty.
		final Contact contact = AppUtils.findContactById(contactId);
		if (contact != null) {
			name = contact.describe(false, false);
			this.senderNameField.setText(name);
		}
		// E-Mail-Adressen des Kontaktes laden
		final ArrayList<Communication> mailAddresses = Communication.findByContact(contactId, 4);
		final DefaultComboBoxModel model = new DefaultComboBoxModel();
		if (mailAddresses != null) {
			for (Communication em : mailAddresses) {
				model.addElement(em.value);
			}
		}
		this.contactAddressComboBox.setModel(model);
		// With no contact address the selection is null, and the main address field keeps its
		// text.
		fillMainAddress();
		// Text und Betreff setzen
		this.bodyTextArea.setText(bodyText);
		this.subjectField.setText(subject);
		// Anhänge laden
		final DefaultListModel listModel = new DefaultListModel();
		if (attachment != null) {
			listModel.addElement(attachment);
		}
		this.attachmentList.setModel(listModel);
		return true;
	}


    @Override
	protected final String getTitle()
	{
		return "E-Mail-Versand";
	}


    @Override
	protected final int getSizeCode()
	{
		return 8;
	}

	
	/**
	 * Completing the form sends the mail, and any false return keeps the dialog open with its
	 * input. The checks run in order and stop at the first failure: account, main address, each
	 * additional address, then the send itself.
	 */
	@Override
	protected final boolean isComplete()
	{
		// Absender prüfen
		MailAccount account;
		MailAddress sender;
		Object senderObject;
		// The selected entry must be a MailAccount. An empty box or any other item type ends with
		// false, and no message is shown here.
		if ((senderObject = this.senderComboBox.getSelectedItem()) instanceof MailAccount) {
			account = (MailAccount)senderObject;
		}
		else {
			account = null;
		}
		if (account == null) {
			return false;
		}
		// The main recipient is built from the optional name field and the main address field, and
		// it becomes the first entry of the recipient list.
		sender = new MailAddress(this.senderNameField.getText(), this.mainAddressField.getText());
		if (!sender.validate(this)) {
			return false;
		}
		// Empfänger prüfen
		MailingList recipients = new MailingList();
		recipients.addAddress(sender);
		this.additionalAddressField1.getText();
		// Blank additional fields are skipped, and the first invalid address stops the whole check
		// before anything is sent.
		if (!addRecipient(this.additionalAddressField1.getText(), recipients)) {
			return false;
		}
		if (!addRecipient(this.additionalAddressField2.getText(), recipients)) {
			return false;
		}
		if (!addRecipient(this.additionalAddressField3.getText(), recipients)) {
			return false;
		}
		if (!addRecipient(this.additionalAddressField4.getText(), recipients)) {
			return false;
		}
		final MailMessage message = new MailMessage(2);
		message.subject = this.subjectField.getText();
		// Line breaks become HTML breaks, e.g. "Hallo\nGruß" is sent as "Hallo<br>Gruß".
		message.body = this.bodyTextArea.getText().replace("\n", "<br>");
		// The message refers to the recipient list by its id, not by the addresses themselves.
		message.listToId = recipients.id;
		// Anhänge hinzufügen
		MailAttachment attachment;
		File nextFile;
		DefaultListModel model = (DefaultListModel)this.attachmentList.getModel();
		// Entries that are not existing files, such as a temp image that was never written, are
		// skipped without a message. Each file's own name becomes its attachment name.
		for (int i = 0; i < model.getSize(); i++) {
			nextFile = (File)model.get(i);
			if (nextFile != null && nextFile.isFile()) {
				attachment = new MailAttachment(nextFile.getName(), nextFile);
				message.addAttachment(attachment);
			}
		}
		message.accountId = account.id;
		// Send problems come back as collected messages rather than exceptions. Any message is
		// shown joined and keeps the dialog open.
		final MessageCollector errors = MailSender.send(message);
		if (errors.hasMessages()) {
			Dialogs.showError(this, "Fehler beim E-Mail-Versand:\n\n" + errors.joinMessages());
			return false;
		}
		return true;
	}


	/**
	 * Copies the contact address chosen in the combo box into the editable main address field.
	 * With no selection the field is left unchanged, so typed text survives.
	 */
	final void fillMainAddress()
	{
		final Object object = this.contactAddressComboBox.getSelectedItem();
		if (object == null) {
			return;
		}
		this.mainAddressField.setText(String.valueOf(object));
	}


	/**
	 * Returns true for a blank field, so additional recipients are optional. Otherwise the address
	 * must pass validate, which receives this panel, before it is appended without a name.
	 */
	private boolean addRecipient(final String field, final MailingList list)
	{
		final String address = field;
		if (TextUtil.isBlank(address)) {
			return true;
		}
		MailAddress recipient;
		recipient = new MailAddress(null, address);
		if (!recipient.validate(this)) {
			return false;
		}
		list.addAddress(recipient);
		return true;
	}


	/**
	 * The static handlers take the dialog explicitly. This one refreshes the main address after a
	 * combo box selection.
	 */
	static void contactAddressSelected(final EmailDialog dialog, final ActionEvent event)
	{
		dialog.fillMainAddress();
	}


	/**
	 * Saves the current subject and text under MailBetreff plus key and MailText plus key, the
	 * same keys fillForm reads. For example, key X writes MailBetreffX and MailTextX. Without a
	 * key nothing is stored, which matches the hidden button.
	 */
	static void saveDefaultTextActionPerformed(final EmailDialog dialog, final ActionEvent event)
	{
		if (dialog.textKey != null) {
			Settings.setGlobalString("MailBetreff" + dialog.textKey, dialog.subjectField.getText());
			Settings.setGlobalString("MailText" + dialog.textKey, dialog.bodyTextArea.getText());
			InfoPopup.show("Standard-Text wurde gespeichert", dialog.saveDefaultTextButton);
		}
	}


	static void attachmentListMouseClicked(final EmailDialog dialog, final MouseEvent event)
	{
		// Doppelklick öffnet den ausgewählten Anhang
		Object selectedValue;
		// Only a double-click with a File selected opens it. Single clicks and an empty selection
		// do nothing.
		if (event.getClickCount() == 2 && (selectedValue = dialog.attachmentList.getSelectedValue()) instanceof File) {
			CommandRunner.openFile((File)selectedValue);
		}
	}


	static void removeSelectedAttachment(final EmailDialog dialog, final KeyEvent event)
	{
		// Other keys are ignored. Delete removes only the list entry; the file on disk is left as
		// it is.
		if (event.getKeyCode() == KeyEvent.VK_DELETE) {
			((DefaultListModel)dialog.attachmentList.getModel()).removeElement(dialog.attachmentList.getSelectedValue());
		}
	}


	static void addFilesActionPerformed(final EmailDialog dialog, final ActionEvent event)
	{
		// A null result adds nothing. Every chosen file is appended, even one already listed, so
		// duplicates are possible.
		final File[] files = FileUtil.chooseFiles(dialog, null);
		if (files != null) {
			DefaultListModel model = (DefaultListModel)dialog.attachmentList.getModel();
			for (int i = 0; i < files.length; i++) {
				model.addElement(files[i]);
			}
		}
	}


	/**
	 * Writes every image of the document's article positions to a temp file and appends each file
	 * to the attachments. The busy indicator is switched on for the lookup and the whole loop.
	 */
	static void attachImagesActionPerformed(final EmailDialog dialog, final ActionEvent event)
	{
		MainFrame.setBusyOn(dialog, true);
		final boolean primaryFilter = InvoiceConfig.isInvoicingAllowed();
		final boolean secondaryFilter = InvoiceConfig.isRoleFourToNine();
		// Both configuration flags are passed as filters to the position lookup. Positions are
		// then numbered from 1 in the order returned.
		final ArrayList<DocumentPosition> positions = DocumentPosition.findByDocument(dialog.mailSource.itemId, primaryFilter, secondaryFilter);
		DefaultListModel model = (DefaultListModel)dialog.attachmentList.getModel();
		int positionNumber = 0;
		// The millisecond timestamp is passed to getTempPathFor to get the target directory for
		// this run.
		final String stamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
		final String directory = AppPaths.getTempPathFor(stamp);
		// Bilder jeder Position als Datei "Pos.<Position>_<Bild>.<Endung>" ablegen
		for (DocumentPosition position : positions) {
			// The counter increases for every position, even one without images, so each file name
			// keeps the position's place in the list. The image counter restarts at zero for each
			// position.
			positionNumber++;
			int imageNumber = 0;
			final Vector<ImageRecord> images = ImageArchive.findByOwner("ARTIKEL_BILDER", position.articleId);
			if (images != null) {
				for (ImageRecord image : images) {
					imageNumber++;
					// Example: the third image of the second position, with extension jpg, becomes
					// Pos.2_3.jpg in the temp directory.
					File file = new File(directory + File.separator + "Pos." + positionNumber + "_" + imageNumber + "." + image.extension);
					ImageArchive.writeImageToPath(image.imageId, file.getAbsolutePath());
					// The file is listed right after writing. If the write produced no file,
					// isComplete skips the entry because isFile is false.
					model.addElement(file);
				}
			}
		}
		MainFrame.setBusyOn(dialog, false);
	}


}
