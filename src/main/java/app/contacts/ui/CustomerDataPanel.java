/*
 * Edits a contact's master data in one tab. It shows either a person form or a company form next
 * to the general fields, plus a list of the contact's communication entries and an input area for
 * adding new ones. The constructor only creates and arranges the components. buildView sets up the
 * customer number lookup, the radio labels and icons, and the fields that depend on modules.
 * loadData copies the Contact returned by getData into the fields, and clear copies the field
 * values back into that same Contact. Each of these methods and the add handler casts getData to
 * Contact, so the panel's data must be a Contact.
 */
package app.contacts.ui;

import Control.Main;

import Layouts.FormularLayout;
import Layouts.VerticalLayout;

import app.contact.Communication;
import app.contact.Company;
import app.contact.Contact;
import app.contact.Person;
import app.contacts.AppUtils;
import app.model.ComboItem;

import Tools.datepicker.DatePickerField;
import Tools.datepicker.NumberFieldPanel;
import Tools.widget.TextPopupMenu;
import Tools.dialogs2.TabPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTitledPanel;

/**
 * Haupt-Panel für die Erfassung der allg. Daten eines Kunden, Person oder Firma
 */
public class CustomerDataPanel extends TabPanel {
	JButton addButton;
	/**
	 * Groups the five type radio buttons so that at most one is selected at a time. getContactType
	 * relies on this to map the selection to a single number.
	 */
	private ButtonGroup typeGroup = new ButtonGroup();
	private JCheckBox noVatBox;
	private JComboBox salutationBox;
	private JComboBox industryBox;
	private JComboBox titleBox;
	private DatePickerField admissionDate;
	private DatePickerField foundingDate;
	private DatePickerField birthDate;
	private JTextField departmentField;
	/**
	 * Package-private because ContactLookupListener reads getFoundId from it.
	 */
	NumberFieldPanel customerNumberField;
	private JTextField taxNumberField;
	private JTextField vatIdField;
	private JTextArea remarksArea;
	JTextField remarkField;
	private JTextField companyNameField;
	private JTextField commercialRegisterField;
	/**
	 * valueField and valueLabel are package-private because the radio listeners change the label's
	 * text and icon and move focus to the field.
	 */
	JTextField valueField;
	private JTextField lastNameField;
	private JTextField nicknameField;
	private JTextField positionField;
	private JTextField firstNameField;
	private JScrollPane remarksScroll;
	private JLabel departmentLabel;
	private JLabel companyNameLabel;
	private JLabel accountingLabel;
	private JLabel emptyLabel;
	private JLabel taxNumberLabel;
	private JLabel vatIdLabel;
	private JLabel salutationLabel;
	private JLabel admissionDateLabel;
	private JLabel remarkLabel;
	private JLabel industryLabel;
	private JLabel foundingDateLabel;
	private JLabel birthDateLabel;
	private JLabel registerLabel;
	private JLabel lastNameLabel;
	private JLabel nicknameLabel;
	private JLabel customerNumberLabel;
	private JLabel positionLabel;
	private JLabel titleLabel;
	private JLabel firstNameLabel;
	JLabel valueLabel;
	private JPanel contactPanel;
	private JPanel leftPanel;
	private JPanel centerPanel;
	private JXTitledPanel generalPanel;
	private JPanel typePanel;
	private JXTitledPanel remarksPanel;
	private JPanel formHolder;
	private JPanel valueInputPanel;
	private JXTitledPanel companyPanel;
	private JPanel contactListPanel;
	private JXTitledPanel contactsPanel;
	private JXTitledPanel addContactPanel;
	private JXTitledPanel personPanel;
	private JRadioButton faxRadio;
	private JRadioButton emailRadio;
	private JRadioButton mobileRadio;
	private JRadioButton phoneRadio;
	private JRadioButton webRadio;

	/**
	 * Neue Instanz dieses Panels zur Erfassung der allg. Kundendaten
	 */
	public CustomerDataPanel() {
		initialize();
	}

	// Init
	// - Anlegen der Komponenten
	// - Layout zusammenstellen
	private void initialize() {
		personPanel = new JXTitledPanel();
		salutationLabel = new JLabel();
		salutationBox = new JComboBox();
		titleLabel = new JLabel();
		titleBox = new JComboBox();
		firstNameLabel = new JLabel();
		firstNameField = new JTextField();
		lastNameLabel = new JLabel();
		lastNameField = new JTextField();
		departmentLabel = new JLabel();
		departmentField = new JTextField();
		positionLabel = new JLabel();
		positionField = new JTextField();
		birthDateLabel = new JLabel();
		birthDate = new DatePickerField();

		companyPanel = new JXTitledPanel();
		companyNameLabel = new JLabel();
		companyNameField = new JTextField();
		industryLabel = new JLabel();
		industryBox = new JComboBox();
		foundingDateLabel = new JLabel();
		foundingDate = new DatePickerField();
		registerLabel = new JLabel();
		commercialRegisterField = new JTextField();

		leftPanel = new JPanel();
		formHolder = new JPanel();

		generalPanel = new JXTitledPanel();
		admissionDateLabel = new JLabel();
		admissionDate = new DatePickerField();
		customerNumberLabel = new JLabel();
		customerNumberField = new NumberFieldPanel();
		nicknameLabel = new JLabel();
		nicknameField = new JTextField();
		taxNumberLabel = new JLabel();
		taxNumberField = new JTextField();
		vatIdLabel = new JLabel();
		vatIdField = new JTextField();
		accountingLabel = new JLabel();
		noVatBox = new JCheckBox();

		centerPanel = new JPanel();
		contactPanel = new JPanel();
		addContactPanel = new JXTitledPanel();
		typePanel = new JPanel();
		phoneRadio = new JRadioButton();
		faxRadio = new JRadioButton();
		mobileRadio = new JRadioButton();
		emailRadio = new JRadioButton();
		webRadio = new JRadioButton();
		valueInputPanel = new JPanel();
		valueLabel = new JLabel();
		valueField = new JTextField();
		remarkLabel = new JLabel();
		remarkField = new JTextField();
		emptyLabel = new JLabel();
		addButton = new JButton();
		contactsPanel = new JXTitledPanel();
		contactListPanel = new JPanel();
		remarksPanel = new JXTitledPanel();
		remarksScroll = new JScrollPane();
		remarksArea = new JTextArea();

		// Labels and their editors are added alternately, label first, to each FormularLayout
		// container. Keep that alternation when inserting a field.
		personPanel.setTitle("Personendaten");
		personPanel.getContentContainer().setLayout(new FormularLayout());

		salutationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		salutationLabel.setText("Anrede");
		personPanel.getContentContainer().add(salutationLabel);
		personPanel.getContentContainer().add(salutationBox);

		titleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		titleLabel.setText("Titel");
		personPanel.getContentContainer().add(titleLabel);

		// The title box is editable so that a title missing from the list can be typed in. clear
		// reads the title back as a String from getSelectedItem.
		titleBox.setEditable(true);
		titleBox.setToolTipText("neue Titel direkt in die Auswahlbox schreiben");
		personPanel.getContentContainer().add(titleBox);

		firstNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		firstNameLabel.setText("Vorname");
		personPanel.getContentContainer().add(firstNameLabel);
		personPanel.getContentContainer().add(firstNameField);

		lastNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		lastNameLabel.setText("Name");
		personPanel.getContentContainer().add(lastNameLabel);
		personPanel.getContentContainer().add(lastNameField);

		departmentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		departmentLabel.setText("Abteilung");
		personPanel.getContentContainer().add(departmentLabel);
		personPanel.getContentContainer().add(departmentField);

		positionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		positionLabel.setText("Position");
		personPanel.getContentContainer().add(positionLabel);
		personPanel.getContentContainer().add(positionField);

		birthDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		birthDateLabel.setText("Geburtstag");
		personPanel.getContentContainer().add(birthDateLabel);
		personPanel.getContentContainer().add(birthDate);

		companyPanel.setTitle("Daten");
		companyPanel.getContentContainer().setLayout(new FormularLayout());

		companyNameLabel.setText("Name");
		companyPanel.getContentContainer().add(companyNameLabel);
		companyPanel.getContentContainer().add(companyNameField);

		industryLabel.setText("Branche");
		companyPanel.getContentContainer().add(industryLabel);

		// As with titles, a typed branch is read back as a String from getSelectedItem in clear.
		industryBox.setEditable(true);
		industryBox.setToolTipText("neue Branchen direkt in die Auswahlbox eintragen");
		companyPanel.getContentContainer().add(industryBox);

		foundingDateLabel.setText("Gründungsdatum");
		companyPanel.getContentContainer().add(foundingDateLabel);
		companyPanel.getContentContainer().add(foundingDate);

		registerLabel.setText("Handelsregister");
		companyPanel.getContentContainer().add(registerLabel);
		companyPanel.getContentContainer().add(commercialRegisterField);

		// The panel itself uses a BorderLayout, with leftPanel in the west and centerPanel in the
		// center.
		setLayout(new BorderLayout());

		leftPanel.setPreferredSize(new Dimension(360, 1093));
		leftPanel.setLayout(new BorderLayout());

		// formHolder stays empty here. For each contact, loadData puts either the person panel or
		// the company panel into it.
		formHolder.setLayout(new BorderLayout());
		leftPanel.add(formHolder, "Center");

		generalPanel.setTitle("Allgemeine Daten");
		generalPanel.getContentContainer().setLayout(new FormularLayout());

		admissionDateLabel.setText("Aufnahmedatum");
		generalPanel.getContentContainer().add(admissionDateLabel);
		generalPanel.getContentContainer().add(admissionDate);

		customerNumberLabel.setText("Kunden-Nr.");
		generalPanel.getContentContainer().add(customerNumberLabel);
		generalPanel.getContentContainer().add(customerNumberField);

		nicknameLabel.setText("Nickname");
		generalPanel.getContentContainer().add(nicknameLabel);
		generalPanel.getContentContainer().add(nicknameField);

		taxNumberLabel.setText("Steuernr.");
		generalPanel.getContentContainer().add(taxNumberLabel);
		generalPanel.getContentContainer().add(taxNumberField);

		vatIdLabel.setText("USt-IdNr.");
		generalPanel.getContentContainer().add(vatIdLabel);
		generalPanel.getContentContainer().add(vatIdField);

		accountingLabel.setText("Rechnungswesen");
		generalPanel.getContentContainer().add(accountingLabel);

		noVatBox.setText("keine MwSt. berechnen");
		generalPanel.getContentContainer().add(noVatBox);

		// "First" is BorderLayout's page-start position, so the general data sit above the person
		// or company form held in formHolder.
		leftPanel.add(generalPanel, "First");
		add(leftPanel, "West");

		centerPanel.setLayout(new BorderLayout());

		contactPanel.setLayout(new BorderLayout());

		addContactPanel.setTitle("Kontaktmöglichkeiten hinzufügen");
		addContactPanel.setPreferredSize(new Dimension(210, 210));
		addContactPanel.getContentContainer().setLayout(new BorderLayout());

		typePanel.setBorder(BorderFactory.createTitledBorder("Typ wählen"));
		typePanel.setPreferredSize(new Dimension(122, 40));
		// One row of five cells, one for each communication type radio button.
		typePanel.setLayout(new GridLayout(1, 5));

		typeGroup.add(phoneRadio);
		// Phone is preselected, so getContactType starts at 1 and buildView sets the value label's
		// text and icon to match the phone button.
		phoneRadio.setSelected(true);
		phoneRadio.setText("Tel.");
		phoneRadio.addActionListener(new PhoneRadioListener(this));
		typePanel.add(phoneRadio);

		typeGroup.add(faxRadio);
		faxRadio.setText("Fax");
		faxRadio.addActionListener(new FaxRadioListener(this));
		typePanel.add(faxRadio);

		typeGroup.add(mobileRadio);
		mobileRadio.setText("Mobil");
		mobileRadio.addActionListener(new MobileRadioListener(this));
		typePanel.add(mobileRadio);

		typeGroup.add(emailRadio);
		emailRadio.setText("eMail");
		emailRadio.addActionListener(new EmailRadioListener(this));
		typePanel.add(emailRadio);

		typeGroup.add(webRadio);
		webRadio.setText("WWW");
		webRadio.addActionListener(new WebRadioListener(this));
		typePanel.add(webRadio);

		addContactPanel.getContentContainer().add(typePanel, "North");

		valueInputPanel.setBorder(BorderFactory.createTitledBorder("Daten eingeben"));
		FormularLayout valueLayout = new FormularLayout();
		valueLayout.setRowHeight(25);
		valueLayout.setRowGap(4);
		valueLayout.setLabelWidth(150);
		valueInputPanel.setLayout(valueLayout);

		valueLabel.setHorizontalAlignment(SwingConstants.CENTER);
		valueLabel.setText("Wert");
		valueInputPanel.add(valueLabel);

		valueField.addActionListener(new ValueFieldActionListener(this));
		valueInputPanel.add(valueField);

		remarkLabel.setHorizontalAlignment(SwingConstants.CENTER);
		remarkLabel.setText("Bemerkungen");
		valueInputPanel.add(remarkLabel);

		remarkField.addActionListener(new RemarkFieldActionListener(this));
		valueInputPanel.add(remarkField);
		// emptyLabel takes the label slot in front of addButton, which keeps the label/editor
		// alternation of valueInputPanel.
		valueInputPanel.add(emptyLabel);

		addButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
		addButton.setText("Hinzufügen");
		addButton.addActionListener(new AddButtonActionListener(this));
		valueInputPanel.add(addButton);

		addContactPanel.getContentContainer().add(valueInputPanel, "South");

		contactPanel.add(addContactPanel, "South");

		contactsPanel.setTitle("Kontaktmöglichkeiten");
		contactsPanel.setPreferredSize(new Dimension(400, 292));
		contactsPanel.getContentContainer().setLayout(new BorderLayout());

		// Stacks the ContactItemPanels that refreshContactList builds, one per communication
		// entry, 8 pixels apart.
		VerticalLayout contactsLayout = new VerticalLayout();
		contactsLayout.setGap(8);
		contactListPanel.setLayout(contactsLayout);

		contactsPanel.getContentContainer().add(contactListPanel, "Center");

		contactPanel.add(contactsPanel, "Center");

		centerPanel.add(contactPanel, "Center");

		remarksPanel.setTitle("Bemerkungen");
		remarksPanel.setPreferredSize(new Dimension(527, 200));

		remarksArea.setColumns(5);
		remarksArea.setLineWrap(true);
		remarksArea.setRows(5);
		remarksArea.setWrapStyleWord(true);
		remarksScroll.setViewportView(remarksArea);

		GroupLayout remarksLayout = new GroupLayout(remarksPanel.getContentContainer());
		remarksPanel.getContentContainer().setLayout(remarksLayout);
		// remarksScroll fills the remarks panel, with container gaps on each side. It starts at
		// 467 by 149 and may grow in both directions.
		remarksLayout.setHorizontalGroup(remarksLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				remarksLayout.createSequentialGroup().addContainerGap()
						.addComponent(remarksScroll, GroupLayout.DEFAULT_SIZE, 467, Short.MAX_VALUE).addContainerGap()));
		remarksLayout.setVerticalGroup(remarksLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				remarksLayout.createSequentialGroup().addContainerGap()
						.addComponent(remarksScroll, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE).addContainerGap()));

		centerPanel.add(remarksPanel, "South");

		add(centerPanel, "Center");

	}

	@Override
	protected final void buildView() {
		customerNumberField.setIdSource("AUTONUM_KONTAKT-NR", "Kontakt-Nr.");
		// ContactLookupListener, passed in here, takes the id found by the number field, loads
		// that contact with AppUtils.findContactById and hands it to the dialog's edit method.
		customerNumberField.setCheckSource("KONTAKT_HAUPT", "NR", null, new ContactLookupListener(this));
		// The numbers must match what getContactType returns for the same button (phone 1, fax 2,
		// mobile 3, email 4, web 5). Otherwise a button would show the label and icon of a
		// different type from the one it is saved with. The order of these calls does not matter.
		configureTypeButton(1, phoneRadio);
		configureTypeButton(2, faxRadio);
		configureTypeButton(4, emailRadio);
		configureTypeButton(3, mobileRadio);
		configureTypeButton(5, webRadio);
		// At this point phone is still preselected, so getContactType returns 1 and the label
		// starts with the phone type's text.
		valueLabel.setText(Communication.typeLabel(getContactType()) + " eingeben");
		ComboItem.setComboModel(AppUtils.getGroupChoices(), salutationBox);
		// Without the Faktura module, the VAT checkbox and its label are hidden. clear still
		// copies the checkbox state into contact.noVat.
		if (!Main.getRuntimeMode().hasModule("Faktura")) {
			noVatBox.setVisible(false);
			accountingLabel.setVisible(false);
		}
		TextPopupMenu.attachToAll(personPanel);
		TextPopupMenu.attachToAll(companyPanel);
		// The icon is taken from phoneRadio after configureTypeButton has set it, matching the
		// preselected type. The radio listeners replace the text and icon on later selections.
		valueLabel.setIcon(phoneRadio.getIcon());
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void loadData() {
		// getData must return a Contact, or this cast throws.
		Contact contact = (Contact) getData();
		// The title and branch choices are refilled on every load, before the stored title and
		// branch are selected further down.
		AppUtils.fillDistinctValues(titleBox, "KONTAKT_PERSON", "titel");
		Company.fillBranches(null, industryBox);
		// The communication list is rebuilt from storage for the contact being loaded.
		refreshContactList();

		// add card panel to form holder according to contact type (2 = Person, 1 = Firma)
		formHolder.removeAll();
		// For any type other than 1 or 2, formHolder stays empty after removeAll and only the
		// general fields below are filled.
		if (contact.type == 2) {
			formHolder.add(personPanel);
			Person p = contact.getPerson();
			// A contact without a Person gets a fresh Person, used only to fill the fields. It is
			// not attached to the contact here.
			if (p == null) {
				p = new Person();
			}
			lastNameField.setText(p.lastName);
			firstNameField.setText(p.firstName);
			titleBox.setSelectedItem(p.title);
			ComboItem.selectById(p.salutation, salutationBox);
			birthDate.setDate(p.birthDate);
			positionField.setText(p.position);
			departmentField.setText(p.department);
		} else if (contact.type == 1) {
			formHolder.add(companyPanel);
			Company c = contact.getCompany();
			// Likewise, a fresh Company only supplies values for the fields and is not attached to
			// the contact.
			if (c == null) {
				c = new Company();
			}
			companyNameField.setText(c.name);
			commercialRegisterField.setText(c.commercialRegister);
			industryBox.setSelectedItem(c.branch);
			foundingDate.setDate(c.foundingDate);
		}
		// The general fields are filled for every contact type, after the type-specific part.
		admissionDate.setDate(contact.createdDate);
		customerNumberField.setText(contact.number);
		customerNumberField.setCurrentId(contact.itemId);
		nicknameField.setText(contact.nickname);
		taxNumberField.setText(contact.taxNumber);
		vatIdField.setText(contact.vatId);
		remarksArea.setText(contact.remarks);
		noVatBox.setSelected(contact.noVat);
	}

	@Override
	protected final void clear() {
		titleBox.actionPerformed(null);
		industryBox.actionPerformed(null);
		// Writes every field value back into the Contact from getData. No field is emptied by this
		// method.
		Contact contact = (Contact) getData();
		contact.number = customerNumberField.getText();
		contact.vatId = vatIdField.getText();
		contact.createdDate = admissionDate.getDate();
		contact.remarks = remarksArea.getText();
		contact.nickname = nicknameField.getText();
		contact.taxNumber = taxNumberField.getText();
		// The Person is created only if it is missing, then updated in place, with contactId set
		// to the contact's itemId.
		if (contact.isPerson()) {
			Contact c = (Contact) getData();
			if (c.person == null)
				c.person = new Person();
			c.person.contactId = c.itemId;
			c.person.lastName = lastNameField.getText();
			c.person.firstName = firstNameField.getText();
			c.person.birthDate = birthDate.getDate();
			c.person.salutation = ComboItem.selectedId(salutationBox);
			c.person.title = (String) titleBox.getSelectedItem();
			c.person.position = positionField.getText();
			c.person.department = departmentField.getText();
		} else {
			// Unlike the person branch, this branch builds a new Company on every call and hands
			// it to setCompany.
			if (contact.isCompany()) {
				Contact c = (Contact) getData();
				Company comp = new Company();
				comp.contactId = c.itemId;
				comp.name = companyNameField.getText();
				comp.commercialRegister = commercialRegisterField.getText();
				comp.foundingDate = foundingDate.getDate();
				comp.branch = (String) industryBox.getSelectedItem();
				c.setCompany(comp);
			}
		}
		// noVat is copied for every contact type, even while its checkbox is hidden.
		contact.noVat = noVatBox.isSelected();
	}

	/**
	 * Checks the buttons in the order phone, fax, mobile, email, web and returns 1 to 5 for the
	 * first selected one. typeGroup allows at most one selection, and 0 comes back only when none
	 * is selected.
	 */
	final int getContactType() {
		if (phoneRadio.isSelected()) {
			return 1;
		} else {
			if (faxRadio.isSelected()) {
				return 2;
			} else {
				if (mobileRadio.isSelected()) {
					return 3;
				} else {
					if (emailRadio.isSelected()) {
						return 4;
					} else {
						if (webRadio.isSelected()) {
							return 5;
						} else {
							return 0;
						}
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the list from Communication.findByContactId for the current contact. Every previous
	 * ContactItemPanel is removed first, so entries never appear twice. A null result leaves the
	 * list empty and returns before updateUI.
	 */
	final void refreshContactList() {
		// refresh contact list
		contactListPanel.removeAll();
		Contact c = (Contact) getData();
		ArrayList<Communication> cil = Communication.findByContactId(c.itemId);
		if (cil == null)
			return;
		for (Communication contactItem : cil) {
			ContactItemPanel cip = new ContactItemPanel(contactItem, true);
			contactListPanel.add(cip);
		}
		// updateUI is called once, after all panels have been added, so the panel is refreshed
		// together with its new children.
		contactListPanel.updateUI();
	}

	/**
	 * Sets the button text from Communication.typeLabel. The icon is loaded from the class path
	 * only when iconPath returns a non-null name; otherwise the icon is left unchanged.
	 */
	private void configureTypeButton(int type, JRadioButton button) {
		button.setText(Communication.typeLabel(type));
		String filename = Communication.iconPath(type);
		if (filename != null)
			button.setIcon(new ImageIcon(getClass().getResource(filename)));
	}

	@Override
	protected final String getTitle() {
		// The returned title contains a line break between its two words.
		return "Haupt-\nDaten";
	}

	// Enter in einem Eingabefeld löst "Hinzufügen" aus
	void inputActionPerformed(ActionEvent event) {
		addButton.doClick();
	}

	// neue Kontaktmöglichkeit speichern und Eingabe zurücksetzen
	void addButtonActionPerformed(ActionEvent event) {
		// Builds a new entry from the current radio selection and both input fields, then saves
		// it. An empty value text is saved as given, since nothing checks it.
		Contact contact = (Contact) getData();
		Communication item = new Communication();
		item.type = getContactType();
		item.value = valueField.getText();
		item.note = remarkField.getText();
		item.itemId = 0;
		item.contactId = contact.itemId;
		// Saving has to come before refreshContactList, because the list is reread from storage
		// and the new entry shows up only once it is saved.
		item.save();
		refreshContactList();
		// The fields are cleared only after the entry already holds their texts. Focus then
		// returns to the value field, ready for the next entry.
		valueField.setText("");
		remarkField.setText("");
		valueField.requestFocus();
	}

}
