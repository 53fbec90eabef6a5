/*
 * Lets the user assemble a list of contacts and turn it into a mail-merge letter through an
 * OdtTemplate, with salutation texts that can be edited and saved as user defaults. The
 * constructor fills the group combo box and salutation fields, then shows the modal dialog, so it
 * only returns once the dialog is hidden. The add buttons all feed addRecipient, which keeps the
 * list model free of contacts with the same itemId. Creating the letter runs beginDocument, then
 * fillFields once per recipient (each starting with newRecord), then endDocument and
 * createDocument. Afterwards a note can be saved and linked to every recipient; it is deleted
 * again if its editor is not confirmed.
 */
package app.letter.dialogs;

import Tools.dialogs.ChoiceDialog;
import Tools.dialogs.FormDialog;
import Tools.calendarui.CalendarPicker;
import Tools.collector.VariableStore;
import Tools.widget.Dialogs;
import Tools.appointments.Appointment;
import Tools.appointments.AppointmentDialog;
import Tools.util.TextUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.swing.DefaultListModel;

import app.model.ComboItem;
import app.ui.MainFrame;
import app.contact.Address;
import app.contact.BankAccount;
import app.contact.Company;
import app.contact.Contact;
import app.contact.ContactGroup;
import app.contact.Person;
import app.contacts.AppUtils;
import odt.template.OdtTemplate;
import Control.data.Settings;

@SuppressWarnings("serial")
public final class RecipientsDialog extends javax.swing.JDialog
{
	/**
	 * Recipients currently chosen; elements are Contact objects, unique by itemId because every
	 * add path goes through addRecipient.
	 */
	DefaultListModel recipientsModel = new DefaultListModel();
	/**
	 * Template whose fields are filled per recipient; set in the constructor and used by
	 * createSeriesLetterButtonActionPerformed and fillFields.
	 */
	OdtTemplate letterWriter;
	/**
	 * Contacts offered by the single-recipient chooser, loaded on the first use of that button and
	 * then reused while this dialog lives.
	 */
	ArrayList allContacts;

	@SuppressWarnings("unchecked")
	public RecipientsDialog(final OdtTemplate letterWriter)
	{
		// The dialog is modal over the main frame, so the setVisible(true) call at the end of the
		// constructor blocks until cancel or letter creation hides it.
		super(MainFrame.getInstance(), true);
		if (letterWriter == null) return;
		this.letterWriter = letterWriter;

		// initComponents must come first: it creates the list, combo box and salutation fields
		// that the following lines configure.
		initComponents();
		setLocationRelativeTo(null);

		// The JList is bound to recipientsModel, so adding to or removing from the model updates
		// the visible list directly.
		recipientList.setModel(recipientsModel);

		// Fills the group combo box; addGroupContactsButtonActionPerformed later reads the
		// selected ComboItem's itemId as the group id.
		ContactGroup.fillComboBox(groupComboBox, null);

		// Stored user salutations override the built-in texts set in initComponents; a key that
		// returns null keeps the built-in text. The same four keys are written by
		// okButtonActionPerformed.
		final String groupSalutation = Settings.getUserStringOrNull("SERIENBRIEF_ANREDE_GRUPPE", true);
		if (groupSalutation != null) groupSalutationField.setText(groupSalutation);
		final String maleSalutation = Settings.getUserStringOrNull("SERIENBRIEF_ANREDE_MAENNLICH", true);
		if (maleSalutation != null) maleSalutationField.setText(maleSalutation);
		final String femaleSalutation = Settings.getUserStringOrNull("SERIENBRIEF_ANREDE_WEIBLICH", true);
		if (femaleSalutation != null) femaleSalutationField.setText(femaleSalutation);
		final String unknownSalutation = Settings.getUserStringOrNull("SERIENBRIEF_ANREDE_UNBEKANNT", true);
		if (unknownSalutation != null) unknownSalutationField.setText(unknownSalutation);

		setVisible(true);
	}

	/**
	 * Adds a contact to the recipient list unless it is null or already present.
	 */
	final void addRecipient(final Contact contact)
	{
		if (contact == null) return;

		// prüfen, ob der Kontakt bereits in der Liste enthalten ist
		for (int index = 0; index < recipientsModel.size(); index++) {
			Object element;
			Contact existingContact;
			if ((element = recipientsModel.getElementAt(index)) instanceof Contact) {
				// Duplicates are detected by itemId rather than object identity, so two separately
				// loaded Contact objects for the same record, e.g. both with itemId 42, count as
				// one recipient.
				if ((existingContact = (Contact) element).itemId == contact.itemId) {
					return;
				}
			}
		}

		// Reached only when no existing element had the same itemId.
		recipientsModel.addElement(contact);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		// Builds two windows: the undecorated salutation editor (salutationDialog) and this
		// dialog's own recipient panel with its button column.
		salutationDialog = new javax.swing.JDialog();
		salutationPanel = new org.jdesktop.swingx.JXTitledPanel();
		companyLabel = new javax.swing.JLabel();
		groupSalutationField = new javax.swing.JTextField();
		maleLabel = new javax.swing.JLabel();
		maleSalutationField = new javax.swing.JTextField();
		femaleLabel = new javax.swing.JLabel();
		femaleSalutationField = new javax.swing.JTextField();
		unknownLabel = new javax.swing.JLabel();
		unknownSalutationField = new javax.swing.JTextField();
		okButton = new javax.swing.JButton();
		recipientPanel = new org.jdesktop.swingx.JXTitledPanel();
		recipientScroll = new javax.swing.JScrollPane();
		recipientList = new javax.swing.JList();
		buttonPanel = new javax.swing.JPanel();
		removeRecipientButton = new javax.swing.JButton();
		addSingleRecipientButton = new javax.swing.JButton();
		createSeriesLetterButton = new javax.swing.JButton();
		addAllContactsButton = new javax.swing.JButton();
		editSalutationButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		addGroupContactsButton = new javax.swing.JButton();
		groupPanel = new javax.swing.JPanel();
		groupComboBox = new javax.swing.JComboBox();
		groupLabel = new javax.swing.JLabel();

		// The salutation editor is modal, so editSalutationButtonActionPerformed blocks until
		// okButtonActionPerformed hides it.
		salutationDialog.setModal(true);
		salutationDialog.setUndecorated(true);

		// The salutation texts below are defaults that can be replaced by stored user settings in
		// the constructor.
		salutationPanel.setTitle("Einstellungen zur Briefanrede");
		salutationPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 3));

		companyLabel.setText("Gruppenkontakte (Firmen, etc.)");

		groupSalutationField.setText("Sehr geehrte Damen und Herren,");

		maleLabel.setText("Männliche Personen");

		// Placeholders written as <<TITEL>> and <<NAME>> are replaced per recipient in fillFields;
		// <<POSITION>>, <<VORNAME>> and <<ANREDE>> are recognised there as well.
		maleSalutationField.setText("Sehr geehrter Herr <<TITEL>> <<NAME>>,");

		femaleLabel.setText("Weibliche Personen");

		femaleSalutationField.setText("Sehr geehrte Frau <<TITEL>> <<NAME>>,");

		unknownLabel.setText("Personen unbekannten Geschlechts");

		unknownSalutationField.setText("Sehr geehrte/r Herr/Frau <<TITEL>> <<NAME>>,");

		okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/ok.png")));
		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		// Stacks the four label and text field pairs vertically with the OK button at the bottom;
		// the text fields stretch horizontally from a width of 374.
		javax.swing.GroupLayout salutationPanelLayout = new javax.swing.GroupLayout(salutationPanel.getContentContainer());
		salutationPanel.getContentContainer().setLayout(salutationPanelLayout);
		salutationPanelLayout.setHorizontalGroup(
			salutationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, salutationPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(salutationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(okButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
					.addComponent(groupSalutationField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
					.addComponent(companyLabel, javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(maleLabel, javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(maleSalutationField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
					.addComponent(femaleLabel, javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(femaleSalutationField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
					.addComponent(unknownLabel, javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(unknownSalutationField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE))
				.addContainerGap())
		);
		salutationPanelLayout.setVerticalGroup(
			salutationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(salutationPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(companyLabel)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(groupSalutationField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addComponent(maleLabel)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(maleSalutationField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(femaleLabel)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(femaleSalutationField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(unknownLabel)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(unknownSalutationField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);

		// The titled panel fills the whole salutation dialog in both directions.
		javax.swing.GroupLayout salutationDialogLayout = new javax.swing.GroupLayout(salutationDialog.getContentPane());
		salutationDialog.getContentPane().setLayout(salutationDialogLayout);
		salutationDialogLayout.setHorizontalGroup(
			salutationDialogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(salutationPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		salutationDialogLayout.setVerticalGroup(
			salutationDialogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(salutationPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);

		// Closing disposes the dialog, while the cancel and create handlers only hide it; either
		// way the blocking constructor call returns.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setModal(true);
		setUndecorated(true);

		recipientPanel.setTitle("Empfänger auswählen");
		recipientPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 3));

		recipientScroll.setViewportView(recipientList);

		removeRecipientButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
		removeRecipientButton.setText("Empfänger entfernen");
		removeRecipientButton.setFocusable(false);
		removeRecipientButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		removeRecipientButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				removeRecipientButtonActionPerformed(evt);
			}
		});

		addSingleRecipientButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
		addSingleRecipientButton.setText("Einzelnen Empfänger hinzufügen");
		addSingleRecipientButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		addSingleRecipientButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addSingleRecipientButtonActionPerformed(evt);
			}
		});

		createSeriesLetterButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/versenden.png"))); // NOI18N
		createSeriesLetterButton.setText("Serienbrief erstellen");
		createSeriesLetterButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		createSeriesLetterButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				createSeriesLetterButtonActionPerformed(evt);
			}
		});

		addAllContactsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/berechnen.png"))); // NOI18N
		addAllContactsButton.setText("Alle Kontakte hinzufügen");
		addAllContactsButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		addAllContactsButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addAllContactsButtonActionPerformed(evt);
			}
		});

		editSalutationButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/umbenennen.png"))); // NOI18N
		editSalutationButton.setText("Briefanrede bearbeiten");
		editSalutationButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		editSalutationButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				editSalutationButtonActionPerformed(evt);
			}
		});

		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/abbrechen.png"))); // NOI18N
		cancelButton.setText("Abbrechen");
		cancelButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		addGroupContactsButton.setText("Kontakte aus dieser Gruppe hinzufügen");
		addGroupContactsButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		addGroupContactsButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addGroupContactsButtonActionPerformed(evt);
			}
		});

		groupLabel.setText("Gruppe");

		// Places the group label and the stretching combo box side by side in one row.
		javax.swing.GroupLayout groupPanelLayout = new javax.swing.GroupLayout(groupPanel);
		groupPanel.setLayout(groupPanelLayout);
		groupPanelLayout.setHorizontalGroup(
			groupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, groupPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(groupLabel)
				.addGap(31, 31, 31)
				.addComponent(groupComboBox, 0, 161, Short.MAX_VALUE)
				.addContainerGap())
		);
		groupPanelLayout.setVerticalGroup(
			groupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(groupPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(groupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
					.addComponent(groupLabel)
					.addComponent(groupComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);

		// Lays out the buttons in one column; the flexible gap after addAllContactsButton pushes
		// the group selector and the remaining buttons downward as the panel grows.
		javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
		buttonPanel.setLayout(buttonPanelLayout);
		buttonPanelLayout.setHorizontalGroup(
			buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(buttonPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(addAllContactsButton, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
					.addComponent(addSingleRecipientButton, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
					.addComponent(removeRecipientButton, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
					.addComponent(createSeriesLetterButton, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
					.addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
					.addComponent(editSalutationButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
					.addComponent(addGroupContactsButton, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
					.addComponent(groupPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		buttonPanelLayout.setVerticalGroup(
			buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(buttonPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(removeRecipientButton, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(addSingleRecipientButton, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(addAllContactsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(groupPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(addGroupContactsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(44, 44, 44)
				.addComponent(editSalutationButton, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(createSeriesLetterButton, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);

		// Forces the seven buttons to share one height, overriding the differing preferred heights
		// given in the vertical group.
		buttonPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {addAllContactsButton, addSingleRecipientButton, addGroupContactsButton, removeRecipientButton, createSeriesLetterButton, cancelButton, editSalutationButton});

		// The recipient list keeps a fixed width of 252 beside the button panel, while both
		// stretch vertically.
		javax.swing.GroupLayout recipientPanelLayout = new javax.swing.GroupLayout(recipientPanel.getContentContainer());
		recipientPanel.getContentContainer().setLayout(recipientPanelLayout);
		recipientPanelLayout.setHorizontalGroup(
			recipientPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(recipientPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(recipientScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 252, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(buttonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);
		recipientPanelLayout.setVerticalGroup(
			recipientPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(recipientPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(recipientPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(recipientScroll, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE)
					.addComponent(buttonPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);

		// The titled recipient panel fills the content pane; the salutation dialog is laid out
		// separately above.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(recipientPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(recipientPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);

		// Sizes the dialog to its preferred layout before the constructor centres and shows it.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Builds the merge document from all recipients, then optionally records a note linked to
	 * them; with an empty list it only shows an info message.
	 */
	private void createSeriesLetterButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_createSeriesLetterButtonActionPerformed
	{//GEN-HEADEREND:event_createSeriesLetterButtonActionPerformed
		if (recipientsModel != null && !recipientsModel.isEmpty())
		{
			// The busy state covers only document generation and is switched off before the yes/no
			// question appears.
			MainFrame.setBusyOn(this, true);
			// Required order: beginDocument, then one fillFields call per recipient (each starting
			// a new record), then endDocument before createDocument.
			letterWriter.beginDocument();

			// A snapshot array is iterated; elements that are not Contact instances are skipped.
			final Object[] recipients = recipientsModel.toArray();
			for (int i = 0; i < recipients.length; i++)
			{
				if (recipients[i] instanceof Contact) fillFields((Contact) recipients[i]);
			}

			letterWriter.endDocument();
			// Produces the finished document under the name "Serienbrief".
			letterWriter.createDocument("Serienbrief");
			MainFrame.setBusyOn(this, false);

			if (Dialogs.askYesNo("Soll bei den Empfängern dieses Serienbriefes eine Notiz dazu gespeichert werden?"))
			{
				// The note carries the text "Serienbrief" and begins at the current date,
				// normalized through CalendarPicker.
				final Appointment note = new Appointment();
				note.text = "Serienbrief";
				final Calendar date = Calendar.getInstance();
				CalendarPicker.normalize(date);
				note.begin = date;
				// The note is saved before any links are added, and the recipient list is read
				// again to link each contact by itemId with link type 1.
				note.save();

				final Object[] noteRecipients = recipientsModel.toArray();
				for (int i = 0; i < noteRecipients.length; i++)
				{
					if (noteRecipients[i] instanceof Contact) note.addLink(1, ((Contact) noteRecipients[i]).itemId);
				}

				// Notiz wieder löschen, falls der Editor nicht bestätigt wurde
				if (!FormDialog.showForm(new AppointmentDialog(note, 1))) note.delete();
			}
			// Hiding the dialog releases the blocking constructor; the return keeps the
			// no-recipients message from showing.
			setVisible(false);
			return;
		}
		// Reached only when the recipient list is empty.
		Dialogs.showInfo("Noch kein(e) Empfänger ausgewählt.");
	}//GEN-LAST:event_createSeriesLetterButtonActionPerformed

	/**
	 * Füllt die Felder der Vorlage mit den Daten eines Empfängers.
	 */
	@SuppressWarnings("unchecked")
	private void fillFields(final Contact contact)
	{
		// Starts a record and fills the template fields from one contact in the order
		// getFieldNames returns them.
		if (contact == null) return;

		letterWriter.newRecord();
		final Address address = contact.getAddress();
		// Holds the person id chosen when the "Briefanschrift" field is built; "VollerName" and
		// "Briefanrede" read it, so they see a nonzero id only if that field comes earlier in the
		// field order.
		int personId = 0;
		for (String field : (ArrayList<String>) letterWriter.getFieldNames())
		{
			// Matching uses the field name with tags removed and whitespace trimmed, compared
			// without case, while setField still gets the raw name so the template field is
			// addressed exactly.
			final String fieldName = TextUtil.stripTags(field).trim();
			System.out.println(field);
			System.out.println(fieldName);
			if (fieldName.equalsIgnoreCase("Nr.")) {
				letterWriter.setField(field, contact.number);
			} else if (fieldName.equalsIgnoreCase("Briefanschrift")) {
				// buildAddress gets the current person id and returns the address text as the
				// label and a person id as itemId, which is kept for later fields of this record.
				final ComboItem letterAddress = contact.buildAddress(personId, 0);
				personId = letterAddress.itemId;
				letterWriter.setField(field, letterAddress.label);
			} else if (fieldName.equalsIgnoreCase("VollerName")) {
				final TextUtil fullName = new TextUtil();
				// For a company, the company name is followed on a new line by the full name of
				// the person picked via Briefanschrift, if one was found.
				if (contact.isCompany()) {
					final Company company;
					if ((company = contact.getCompany()) != null) {
						fullName.appendIfNotEmpty(null, company.name, "\n");
						final Person person;
						if (personId > 0 && (person = Person.findById(personId)) != null) {
							fullName.appendIfNotEmpty(null, person.getFullName(), "\n");
						}
					}
				} else {
					final Person person;
					if (contact.isPerson() && (person = contact.getPerson()) != null) {
						String salutation;
						// The salutation name "Herr" becomes "Herrn" for the address block; any
						// other name, e.g. "Frau", is used unchanged.
						if ((salutation = Person.salutationName(person.salutation)).equals("Herr")) {
							salutation = salutation + "n";
						}
						fullName.appendIfNotEmpty(null, salutation, "\n");
						fullName.appendIfNotEmpty(null, person.getFullName(), "\n");
					}
				}
				letterWriter.setField(field, fullName.toString());
			} else if (fieldName.equalsIgnoreCase("Adresse")) {
				// Each address part is set to null when the contact has no address, so the field
				// still receives a value for this record.
				if (address == null) letterWriter.setField(field, (String) null);
				else letterWriter.setField(field, address.format((String) null));
			} else if (fieldName.equalsIgnoreCase("Ort")) {
				if (address == null) letterWriter.setField(field, (String) null);
				else letterWriter.setField(field, address.city);
			} else if (fieldName.equalsIgnoreCase("Straße")) {
				if (address == null) letterWriter.setField(field, (String) null);
				else letterWriter.setField(field, address.street);
			} else if (fieldName.equalsIgnoreCase("PLZ")) {
				if (address == null) letterWriter.setField(field, (String) null);
				else letterWriter.setField(field, address.postalCode);
			} else if (fieldName.equalsIgnoreCase("Name")) {
				// The flags passed to describe are both false; the result fills the "Name" field.
				letterWriter.setField(field, contact.describe(false, false));
			} else if (fieldName.equalsIgnoreCase("Bemerkungen")) {
				letterWriter.setField(field, contact.remarks);
			} else if (fieldName.equalsIgnoreCase("Telefon")) {
				letterWriter.setField(field, contact.getPhone());
			} else if (fieldName.equalsIgnoreCase("Briefanrede")) {
				String salutation = null;
				// If the contact's type is not 2 and no person id was recorded, only type 1
				// receives the group text; any other type leaves the salutation null. Otherwise
				// the person is taken from the contact itself when it is a person, or looked up by
				// personId.
				if (contact.type != 2 && personId <= 0) {
					if (contact.type == 1) {
						salutation = groupSalutationField.getText();
					}
				} else {
					final Person person;
					if (contact.isPerson()) {
						person = contact.getPerson();
					} else {
						person = Person.findById(personId);
					}
					if (person != null) {
						final String text;
						// Person.salutation 1 selects the male text, 2 the female text and any
						// other value the unknown-gender text.
						if (person.salutation == 1) {
							text = maleSalutationField.getText();
						} else if (person.salutation == 2) {
							text = femaleSalutationField.getText();
						} else {
							text = unknownSalutationField.getText();
						}
						// Every placeholder occurrence is replaced by the person's data, e.g.
						// "Sehr geehrter Herr <<TITEL>> <<NAME>>," with title "Dr." and last name
						// "Muster" becomes "Sehr geehrter Herr Dr. Muster,".
						salutation = text.replace("<<POSITION>>", person.position)
								.replace("<<TITEL>>", person.title)
								.replace("<<NAME>>", person.lastName)
								.replace("<<VORNAME>>", person.firstName)
								.replace("<<ANREDE>>", Person.salutationName(person.salutation));
					}
				}
				// A null salutation is passed on as is when no rule above produced text.
				letterWriter.setField(field, salutation);
			} else if (fieldName.equalsIgnoreCase("Absender")) {
				// The sender fields take their values from AppUtils and are addressed by their
				// literal names instead of the raw field variable.
				letterWriter.setField("Absender", AppUtils.getAddress());
			} else if (fieldName.equalsIgnoreCase("AbsenderKlein")) {
				letterWriter.setField("AbsenderKlein", AppUtils.getNameAndAddressOneLine());
			} else if (fieldName.equalsIgnoreCase("AbsenderKontakt")) {
				letterWriter.setField("AbsenderKontakt", AppUtils.getContact());
			} else {
				// Any other field name is looked up in VariableStore under "Kontakte" for this
				// contact's itemId, using the stripped field name.
				final String value = VariableStore.findValue("Kontakte", contact.itemId, fieldName);
				letterWriter.setField(field, value);
			}
			// These fields are set inside the loop, so they are written again for every template
			// field processed.
			letterWriter.setField("Datum", AppUtils.formatDate(Calendar.getInstance()));
			letterWriter.setField("KNr", contact.number);
			try {
				// The first bank account found for the contact is used; if the lookup yields an
				// empty list, get(0) throws and the catch below leaves the bank fields unset.
				final BankAccount account = (BankAccount) BankAccount.findByContactId(contact.itemId).get(0);
				letterWriter.setField("Konto", account.accountNumber);
				letterWriter.setField("BLZ", account.bankCode);
				letterWriter.setField("Bank", account.bankName);
				letterWriter.setField("BIC", account.bic);
				letterWriter.setField("IBAN", account.iban);
				letterWriter.setField("Kontoinhaber", account.accountHolder);
			} catch (Exception e) {
				// keine Bankverbindung vorhanden
			}
		}
	}

	private void removeRecipientButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_removeRecipientButtonActionPerformed
	{//GEN-HEADEREND:event_removeRecipientButtonActionPerformed
		// Removes every selected entry; removeElement drops the first equal element, and
		// addRecipient keeps at most one entry per contact id.
		final Object[] selectedValues = recipientList.getSelectedValues();
		for (int i=0; i<selectedValues.length; i++) recipientsModel.removeElement(selectedValues[i]);
	}//GEN-LAST:event_removeRecipientButtonActionPerformed

	private void addSingleRecipientButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_addSingleRecipientButtonActionPerformed
	{//GEN-HEADEREND:event_addSingleRecipientButtonActionPerformed
		// The contact list is loaded only on the first use, and the busy state is switched on only
		// while loading.
		if (allContacts == null)
		{
			MainFrame.setBusyOn(this, true);
			allContacts = AppUtils.getAllContactsByNr();
		}
		// The chooser offers the cached contacts; a selection that is not a Contact, such as a
		// cancelled choice, adds nothing.
		final Object selected = new ChoiceDialog("Empfänger auswählen", allContacts).getSelection();
		if (selected instanceof Contact) addRecipient((Contact) selected);
		// Switched off even when no loading took place, so the busy state always ends after the
		// chooser closes.
		MainFrame.setBusyOn(this, false);
	}//GEN-LAST:event_addSingleRecipientButtonActionPerformed

	/**
	 * alle Kontakte zur Liste der Empfänger hinzufügen
	 */
	@SuppressWarnings("unchecked")
	private void addAllContactsButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_addAllContactsButtonActionPerformed
	{//GEN-HEADEREND:event_addAllContactsButtonActionPerformed
		// Loads all contacts and adds each through addRecipient, so contacts already in the list
		// are skipped.
		MainFrame.setBusyOn(this, true);
		final ArrayList contacts = AppUtils.getAllContactsByNr();
		if (contacts != null)
		{
			for (Contact contact : (ArrayList<Contact>) contacts) addRecipient(contact);
			// The busy state is switched off inside the null check, after all contacts have been
			// added.
			MainFrame.setBusyOn(this, false);
		}
	}//GEN-LAST:event_addAllContactsButtonActionPerformed

	/**
	 * Hiding the modal dialog lets the constructor call return without creating a letter.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
	{//GEN-HEADEREND:event_cancelButtonActionPerformed
		setVisible(false);
	}//GEN-LAST:event_cancelButtonActionPerformed

	private void editSalutationButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_editSalutationButtonActionPerformed
	{//GEN-HEADEREND:event_editSalutationButtonActionPerformed
		// Sized and placed next to the button on each opening; the modal call blocks until OK
		// hides it.
		salutationDialog.pack();
		salutationDialog.setLocationRelativeTo(editSalutationButton);
		salutationDialog.setVisible(true);
	}//GEN-LAST:event_editSalutationButtonActionPerformed

	/**
	 * The edited texts always apply to this dialog; confirming also stores them under the keys the
	 * constructor reads, so later dialogs start with them.
	 */
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_okButtonActionPerformed
	{//GEN-HEADEREND:event_okButtonActionPerformed
		// Inhalte der Textfelder für weitere Serienbriefe speichern
		if (Dialogs.confirm("Sollen diese Anreden zukünftig als Standardanreden verwendet werden?"))
		{
			Settings.setUserString("SERIENBRIEF_ANREDE_GRUPPE", groupSalutationField.getText());
			Settings.setUserString("SERIENBRIEF_ANREDE_MAENNLICH", maleSalutationField.getText());
			Settings.setUserString("SERIENBRIEF_ANREDE_WEIBLICH", femaleSalutationField.getText());
			Settings.setUserString("SERIENBRIEF_ANREDE_UNBEKANNT", unknownSalutationField.getText());
		}
		// The salutation dialog is hidden whether or not the texts were stored.
		salutationDialog.setVisible(false);
	}//GEN-LAST:event_okButtonActionPerformed

	private void addGroupContactsButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_addGroupContactsButtonActionPerformed
	{//GEN-HEADEREND:event_addGroupContactsButtonActionPerformed
		// The busy state is switched on before the group lookup and switched off at the end in
		// every case.
		MainFrame.setBusyOn(this, true);
		final Object selectedItem = groupComboBox.getSelectedItem();
		// Only a ComboItem selection names a group; anything else adds nothing.
		if (selectedItem instanceof ComboItem)
		{
			final ComboItem group = (ComboItem) selectedItem;
			// Each stored contact id is resolved to a contact; ids that resolve to null are
			// ignored by addRecipient, and contacts already in the list are skipped.
			final ArrayList contactIds = ContactGroup.getContactIds(group.itemId);
			for (Iterator iterator = contactIds.iterator(); iterator.hasNext();)
			{
				final Integer contactId = (Integer) iterator.next();
				addRecipient(AppUtils.findContactById(contactId.intValue()));
			}
		}
		MainFrame.setBusyOn(this, false);
	}//GEN-LAST:event_addGroupContactsButtonActionPerformed
	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.JButton addAllContactsButton;
	private javax.swing.JButton addGroupContactsButton;
	private javax.swing.JButton addSingleRecipientButton;
	private javax.swing.JButton cancelButton;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JLabel companyLabel;
	private javax.swing.JButton createSeriesLetterButton;
	/**
	 * Used as the anchor for placing salutationDialog when it opens.
	 */
	javax.swing.JButton editSalutationButton;
	private javax.swing.JLabel femaleLabel;
	javax.swing.JTextField femaleSalutationField;
	/**
	 * Filled with ContactGroup entries in the constructor; the selected ComboItem's itemId names
	 * the group.
	 */
	javax.swing.JComboBox groupComboBox;
	private javax.swing.JLabel groupLabel;
	private javax.swing.JPanel groupPanel;
	/**
	 * Salutation used for type 1 contacts that have no linked person; stored under
	 * SERIENBRIEF_ANREDE_GRUPPE.
	 */
	javax.swing.JTextField groupSalutationField;
	private javax.swing.JLabel maleLabel;
	javax.swing.JTextField maleSalutationField;
	private javax.swing.JButton okButton;
	private javax.swing.JButton removeRecipientButton;
	/**
	 * Shows recipientsModel; its selection drives removeRecipientButtonActionPerformed.
	 */
	javax.swing.JList recipientList;
	private org.jdesktop.swingx.JXTitledPanel recipientPanel;
	private javax.swing.JScrollPane recipientScroll;
	/**
	 * Separate modal window for editing the four salutation texts, opened by editSalutationButton
	 * and closed by okButton.
	 */
	javax.swing.JDialog salutationDialog;
	private org.jdesktop.swingx.JXTitledPanel salutationPanel;
	private javax.swing.JLabel unknownLabel;
	javax.swing.JTextField unknownSalutationField;
	// End of variables declaration//GEN-END:variables
}
