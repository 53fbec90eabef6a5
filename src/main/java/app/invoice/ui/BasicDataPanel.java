/*
 * Shows and edits a Document's basic data in one tab: number, employee, recipient and delivery
 * contacts, status, dates, sign, the cancelled flag and custom fields. buildView configures the
 * widgets and attaches listeners, loadData copies the Document from getData into them, and clear
 * writes them back into that same Document. Recipient, date and number changes are handled at once
 * by RecipientActionListener, DateChangeListener and NumberChangeListener, which reach into the
 * package-private fields. Which controls are visible or enabled depends on the document's type and
 * isOther flag.
 */
package app.invoice.ui;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTitledPanel;

import Tools.combo.ComboEntryPanel;
import Tools.datepicker.ContactPanel;
import Tools.datepicker.DatePickerField;
import Tools.datepicker.NumberFieldPanel;
import Tools.dialogs.NumberingDialog;
import Tools.dialogs2.TabPanel;
import Tools.util.HtmlBuilder;
import Tools.util.SwingUtils;
import app.contacts.AppUtils;
import app.contact.Contact;
import app.billing.documents.Document;
import app.model.ComboItem;

/**
 * Reiter mit den Basisdaten eines Dokuments: Nummer, Bearbeiter, Empfänger,
 * Lieferanschrift und weitere Angaben.
 */
public class BasicDataPanel extends TabPanel {

    @Override
    protected final void buildView() {
        /* Spezifische Komponenten konfigurieren */
        recipientField.setEnabled(isEditable());
        // Both pickers follow isEditable here, but loadData then resets the recipient picker by
        // document type alone: disabled for type 2 and enabled for any other type.
        deliveryField.setEnabled(isEditable());

        // Fills the status combo from Document's options; loadData selects the stored statusId in
        // it and clear reads it back.
        ComboItem.setComboModel(Document.getStatusOptions(3),
                statusCombo);

        // The employee chooser is the widget through which loadData selects, and clear reads,
        // employeeId.
        employeeChooser.configure(
                "Liste der Bearbeiter festlegen",
                "Bearbeiter",
                0, 0,
                "Liste der Bearbeiten ändern");
        deliveryField.setValues("Lieferanschrift wählen / anlegen", true, true, false, 0, false);
        recipientField.setValues("Empfänger wählen / bearbeiten", true, true, false, 0, false);
        // A new recipient triggers RecipientActionListener, which saves only the recipient ids and
        // refreshes the remarks and dependent tabs.
        recipientField.setSelectionListener(new RecipientActionListener(this));
        // Date changes are written into the Document immediately, before clear runs.
        dateField.addDateListener(new DateChangeListener(this));
    }

	@Override
	protected final void loadData() {
		Document doc;
		// The tab's data must be a Document; any other type fails this cast with a
		// ClassCastException.
		doc = (Document)getData();

		// Status can only be seen, and is only saved, for documents where isOther is true;
		// clear, the tab's write-back step before saveData, checks the same flag.
		SwingUtils.setAllVisible(doc.isOther(), statusLabel, statusCombo);
		// The cancelled checkbox and its label are shown only for types 1, 7 and 6, though clear
		// writes cancelledCheck back for every type.
		SwingUtils.setAllVisible(doc.type == 1 ||
				doc.type == 7 ||
				doc.type == 6, cancelledCheck, stornoLabel);

		ComboItem.selectById(doc.statusId, statusCombo);
		// Must come before the next line, which reuses the label text: if getTypeLabel returns T,
		// both the label and the numbering name become "T Nr.".
		nrLabel.setText(doc.getTypeLabel() + " Nr.");
		numberField.setIdSource(NumberingDialog.settingNameForType(doc.type),
				nrLabel.getText());
		// The entered number is checked against NR in R_DOKUMENTE, limited by the condition
		// TYP=<type>, for example TYP=3; NumberChangeListener then opens the document the check
		// found.
		numberField.setCheckSource("R_DOKUMENTE", "NR", "TYP=" + doc.type,
				new NumberChangeListener(this));
		numberField.setCurrentId(doc.itemId);

		/* Anschriftschalter je nach Zustand */
		if (doc.type == 2)
			recipientField.setEnabled(false);
		else recipientField.setEnabled(true);
		Document original;

		HtmlBuilder builder;

		// If referenceId resolves to a document, its type label and number are shown in
		// addressPane; otherwise the pane is emptied so a previous document's origin is not left
		// over.
		if ((original = Document.findById(doc.referenceId)) != null)
		{
			builder = new HtmlBuilder(3);
			builder.appendField("Generiert aus", (Object) original.getTypeLabel());
			builder.appendField("mit der Nr. ", (Object) original.number);
			builder.applyTo(addressPane);
		}
		else addressPane.setText("");

		// Each picker takes contact, address and person ids together as one selection.
		recipientField.setSelection(doc.contactId, doc.addressId, doc.personId);
		deliveryField.setSelection(doc.contactDeliveryId, doc.addressDeliveryId, doc.personDeliveryId);
		// Remarks come from doc.contactId, the stored recipient, not from the picker.
		updateRemarks();
		/* Den Bearbeiter auswählen */

		employeeChooser.selectById(doc.employeeId);

		dateField.setDate(doc.date);
		fromDateField.setDate(doc.serviceFrom);
		toDateField.setDate(doc.serviceTo);

		numberField.setText(doc.number);
		cancelledCheck.setSelected(doc.cancelled);
		charsField.setText(doc.sign);

		/* Die Felder setzen */

		itemsPanel.setFields(doc);
	}

	@Override
	protected final void clear() {
		Document doc;
		doc = (Document)getData();

		if (doc.isOther())
			doc.statusId = ComboItem.selectedId(statusCombo);

		// From here on, values are written back unconditionally, whatever the document type or the
		// visibility of the control.
		doc.date = dateField.getDate();
		doc.serviceFrom = fromDateField.getDate();
		doc.serviceTo = toDateField.getDate();
		doc.employeeId = employeeChooser.getSelectedId();
		doc.number = numberField.getText();
		doc.sign = charsField.getText();
		doc.contactDeliveryId = deliveryField.getContactId();
		doc.addressDeliveryId = deliveryField.getAddressId();
		doc.personDeliveryId = deliveryField.getPersonId();
		doc.cancelled = cancelledCheck.isSelected();

		// Also writes the recipient contact, address and person ids, which this method does not
		// set itself.
		saveAddresses(true);
		// Runs after every value is stored in the Document.
		itemsPanel.refresh();
	}

    /**
     * Übernimmt die gewählten Anschriften in das Dokument.
     * @param saveDelivery ob auch die Lieferdaten gespeichert werden sollen
     */
    void saveAddresses(boolean saveDelivery) {
        // With saveDelivery false, as RecipientActionListener calls it, the delivery ids in the
        // Document stay as they were.
        Document document = (Document) getData();
        document.contactId = recipientField.getContactId();
        document.addressId = recipientField.getAddressId();
        document.personId = recipientField.getPersonId();
        if (saveDelivery)
        {
            document.contactDeliveryId = deliveryField.getContactId();
            document.personDeliveryId = deliveryField.getPersonId();
            document.addressDeliveryId = deliveryField.getAddressId();
        }
    }

	/**
	 * Erzeugt ein neues `BasicDataPanel`.
	 */
	public BasicDataPanel() {
		// Only builds and places the components; their content comes from buildView and loadData.
		initComponents();
	}

	@Override
	protected final String getTitle() {
		return "Basis-\nDaten";
	}

	/**
	 * Lädt alle vorhandenen Bemerkungen zum Empfänger und zeigt sie im
	 * `#remarksArea` an.
	 */
	final void updateRemarks() {
		Document document = (Document)getData();
		// Looks the contact up by the Document's contactId, so the recipient must be stored first,
		// as RecipientActionListener does through saveAddresses; an unknown id gives null text,
		// which empties the area.
		Contact contact = AppUtils.findContactById(document.contactId);

		if (contact != null)
			remarksArea.setText(contact.remarks);
		else remarksArea.setText(null);
	}

	private ComboEntryPanel employeeChooser;
	private JComboBox statusCombo;
	private JCheckBox cancelledCheck;
	/**
	 * Package-private so DateChangeListener can copy its date into the Document.
	 */
	DatePickerField dateField;
	private JTextArea remarksArea;
	/**
	 * Package-private so NumberChangeListener can read the id found for the entered number.
	 */
	NumberFieldPanel numberField;
	private JTextField charsField;
	/**
	 * Shows, as HTML, the type label and number of the document this one was generated from, or
	 * nothing.
	 */
	private JTextPane addressPane;
	private JLabel dateLabel;
	private JLabel fromLabel;
	private JLabel toLabel;
	private JScrollPane addressScroll;
	/**
	 * Package-private so RecipientActionListener can read the newly chosen contact id.
	 */
	ContactPanel recipientField;
	private ContactPanel deliveryField;
	private JLabel numberLabel;
	private JLabel statusLabel;
	private JLabel stornoLabel;
	private JLabel charsLabel;
	private JLabel nrLabel;
	private DatePickerField toDateField;
	private DatePickerField fromDateField;
	private JPanel topPanel;
	private JPanel middlePanel;
	private JPanel mainPanel;
	private JPanel bottomPanel;
	private JScrollPane remarksScroll;
	/**
	 * Receives the Document through setFields in loadData and is refreshed at the end of clear.
	 */
	private CustomFieldsPanel itemsPanel;
	private JXTitledPanel extraPanel;
	private JXTitledPanel recipientPanel;
	private JXTitledPanel deliveryPanel;
	private JXTitledPanel basicPanel;


	/**
	 * Legt die Komponenten an und ordnet sie an.
	 */
    private void initComponents() {

        middlePanel = new JPanel();
        mainPanel = new JPanel();
        basicPanel = new JXTitledPanel();
        topPanel = new JPanel();
        nrLabel = new JLabel();
        numberField = new NumberFieldPanel();
        numberLabel = new JLabel();
        employeeChooser = new ComboEntryPanel();
        addressScroll = new JScrollPane();
        addressPane = new JTextPane();
        recipientPanel = new JXTitledPanel();
        recipientField = new ContactPanel();
        deliveryPanel = new JXTitledPanel();
        deliveryField = new ContactPanel();
        remarksScroll = new JScrollPane();
        remarksArea = new JTextArea();
        bottomPanel = new JPanel();
        itemsPanel = new CustomFieldsPanel();
        extraPanel = new JXTitledPanel();
        statusLabel = new JLabel();
        statusCombo = new JComboBox<>();
        dateLabel = new JLabel();
        dateField = new DatePickerField();
        fromLabel = new JLabel();
        fromDateField = new DatePickerField();
        toLabel = new JLabel();
        toDateField = new DatePickerField();
        charsLabel = new JLabel();
        charsField = new JTextField();
        stornoLabel = new JLabel();
        cancelledCheck = new JCheckBox();

        // Two equal rows: middlePanel with the three data panels and the remarks on top,
        // bottomPanel with the custom fields and extra data below.
        setLayout(new GridLayout(2, 1));

        middlePanel.setLayout(new BorderLayout());

        // One row with a column for each panel added: basic data, recipient, delivery.
        mainPanel.setLayout(new GridLayout(1, 0));

        basicPanel.setTitle("grundsätzliche Angaben");
        basicPanel.setPreferredSize(new Dimension(313, 50));
        basicPanel.getContentContainer().setLayout(new BorderLayout());

        // Components are added as label and field pairs, in that order.
        topPanel.setLayout(new FormularLayout());

        nrLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        nrLabel.setText("Nr.");
        topPanel.add(nrLabel);
        topPanel.add(numberField);

        numberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        numberLabel.setText("Bearbeiter");
        topPanel.add(numberLabel);
        topPanel.add(employeeChooser);

        basicPanel.getContentContainer().add(topPanel, BorderLayout.NORTH);

        addressScroll.setOpaque(false);
        addressScroll.setMinimumSize(new Dimension(23, 50));
        addressScroll.setPreferredSize(new Dimension(8, 60));

        // HTML content type so that the HtmlBuilder output from loadData is rendered as formatted
        // text.
        addressPane.setContentType("text/html");
        addressPane.setEditable(false);
        addressPane.setFont(new Font("Tahoma", Font.PLAIN, 12));
        addressScroll.setViewportView(addressPane);

        basicPanel.getContentContainer().add(addressScroll, BorderLayout.CENTER);

        mainPanel.add(basicPanel);

        recipientPanel.setTitle("Empfänger");
        recipientPanel.getContentContainer().setLayout(new BorderLayout());
        recipientPanel.getContentContainer().add(recipientField, BorderLayout.CENTER);

        mainPanel.add(recipientPanel);

        deliveryPanel.setTitle("Abweichende Lieferanschrift");
        deliveryPanel.getContentContainer().setLayout(new BorderLayout());
        deliveryPanel.getContentContainer().add(deliveryField, BorderLayout.CENTER);

        mainPanel.add(deliveryPanel);

        middlePanel.add(mainPanel, BorderLayout.CENTER);

        remarksScroll.setBorder(BorderFactory.createTitledBorder("Hinterlegte Bemerkungen zum Empfänger"));
        remarksScroll.setPreferredSize(new Dimension(176, 80));

        // Remarks are only shown; they belong to the contact, and clear never reads them back.
        remarksArea.setEditable(false);
        remarksArea.setColumns(20);
        remarksArea.setRows(1);
        remarksScroll.setViewportView(remarksArea);

        middlePanel.add(remarksScroll, BorderLayout.SOUTH);

        add(middlePanel);

        bottomPanel.setLayout(new BorderLayout());
        // The custom fields fill the rest of the bottom row, while extraPanel sits on its west
        // side.
        bottomPanel.add(itemsPanel, BorderLayout.CENTER);

        extraPanel.setTitle("Weitere Daten");
        extraPanel.setPreferredSize(new Dimension(240, 165));

        // Gives the labels in the extra panel a width of 80 so that their fields line up.
        FormularLayout jXTitledPanel3Layout = new FormularLayout();
        jXTitledPanel3Layout.setLabelWidth(80);
        extraPanel.getContentContainer().setLayout(jXTitledPanel3Layout);

        statusLabel.setText("Status");
        extraPanel.getContentContainer().add(statusLabel);
        extraPanel.getContentContainer().add(statusCombo);

        dateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        dateLabel.setText("Datum");
        extraPanel.getContentContainer().add(dateLabel);
        extraPanel.getContentContainer().add(dateField);

        fromLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        fromLabel.setText("Leistung von");
        extraPanel.getContentContainer().add(fromLabel);
        extraPanel.getContentContainer().add(fromDateField);

        toLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        toLabel.setText("Leistung bis");
        extraPanel.getContentContainer().add(toLabel);
        extraPanel.getContentContainer().add(toDateField);

        charsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        charsLabel.setText("Zeichen");
        extraPanel.getContentContainer().add(charsLabel);
        extraPanel.getContentContainer().add(charsField);

        stornoLabel.setText("Storno");
        extraPanel.getContentContainer().add(stornoLabel);

        cancelledCheck.setText("storniert");
        cancelledCheck.setFocusable(false);
        extraPanel.getContentContainer().add(cancelledCheck);

        bottomPanel.add(extraPanel, BorderLayout.WEST);

        add(bottomPanel);
    }

}
