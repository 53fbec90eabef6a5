/*
 * Swing tab for editing the addresses of one contact. It has a form for description, suffix,
 * street, PO box, zip, city, country and region, a toolbar for new, save and map lookup, a
 * CitySearchPanel tied to the zip, city, region and country inputs, and a list of the contact's
 * stored addresses below. buildView fills the country box and reads the default country. loadData
 * loads the contact's addresses and selects the first one, and every selection change refills the
 * form through fillFields. Saving writes the form back into the selected or a new Address, reloads
 * the list and reselects the saved entry by addressId. The static defaultCountry is shared by all
 * instances and seeds blank forms.
 */
package app.contacts.ui;

import Control.Main;

import Layouts.VerticalLayout;

import Tools.Classic.DateFormats;
import Tools.NumberParser;
import Tools.util.FileUtil;
import Tools.widget.Dialogs;
import Tools.dialogs2.TabPanel;
import Tools.util.SwingUtils;

import app.contact.Address;
import app.contact.Contact;
import app.contacts.AppUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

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
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;

import org.jdesktop.swingx.JXTitledPanel;

public final class AddressPanel extends TabPanel {
	private Tools.datepicker.HorizontalToolBar toolBar;
	private JButton enterCountryButton;
	private JButton mapsButton;
	private JButton deleteButton;
	private JButton newAddressButton;
	private JButton saveButton;
	private JButton defaultCountryButton;
	/**
	 * Search panel that buildView binds to the zip, city, region and country inputs; it sits to
	 * the right of the form in mainPanel.
	 */
	private CitySearchPanel addressTable;
	/**
	 * Holds the sorted country names from buildView, plus any name that selectCountry had to
	 * insert at index 0.
	 */
	JComboBox countryBox;
	JTextArea addressSuffixArea;
	Tools.datepicker.ColumnValueBox internalNameField;
	JTextField cityField;
	JTextField zipField;
	JTextField poBoxField;
	JTextField regionField;
	JTextField streetField;
	private JLabel internalNameHint;
	private JLabel suffixLabel;
	private JLabel suffixHint;
	private JPanel countryPanel;
	private JScrollPane suffixScroll;
	private JXTitledPanel placeholderPanel;
	private JLabel internalNameLabel;
	private JLabel countryLabel;
	private JLabel cityLabel;
	private JLabel zipLabel;
	private JLabel poBoxLabel;
	private JLabel regionLabel;
	private JLabel streetLabel;
	/**
	 * Its model holds Address objects and is replaced on every reload by loadAddresses; its
	 * selection decides which Address saveActionPerformed edits and deleteActionPerformed removes.
	 */
	JList addressList;
	private JXTitledPanel formPanel;
	private JPanel suffixPanel;
	private JPanel fieldsPanel;
	private JPanel countryButtonRow;
	private JPanel mainPanel;
	private JXTitledPanel listPanel;
	private JScrollPane listScroll;
	private JToolBar listToolBar;

	/**
	 * Only builds and wires the component tree; no contact data is read here, and the country box
	 * stays empty until buildView runs.
	 */
	public AddressPanel() {
		this.placeholderPanel = new org.jdesktop.swingx.JXTitledPanel();
		this.mainPanel = new JPanel();
		this.formPanel = new org.jdesktop.swingx.JXTitledPanel();
		this.suffixPanel = new JPanel();
		this.suffixScroll = new JScrollPane();
		this.addressSuffixArea = new JTextArea();
		this.internalNameField = new Tools.datepicker.ColumnValueBox();
		this.suffixLabel = new JLabel();
		this.internalNameLabel = new JLabel();
		this.suffixHint = new JLabel();
		this.internalNameHint = new JLabel();
		this.fieldsPanel = new JPanel();
		this.streetLabel = new JLabel();
		this.streetField = new JTextField();
		this.poBoxLabel = new JLabel();
		this.poBoxField = new JTextField();
		this.zipLabel = new JLabel();
		this.zipField = new JTextField();
		this.cityLabel = new JLabel();
		this.cityField = new JTextField();
		this.countryLabel = new JLabel();
		this.countryPanel = new JPanel();
		this.countryBox = new JComboBox<>();
		this.countryButtonRow = new JPanel();
		this.enterCountryButton = new JButton();
		this.defaultCountryButton = new JButton();
		this.regionLabel = new JLabel();
		this.regionField = new JTextField();
		this.toolBar = new Tools.datepicker.HorizontalToolBar();
		this.newAddressButton = new JButton();
		this.saveButton = new JButton();
		this.mapsButton = new JButton();
		this.addressTable = new CitySearchPanel();
		this.listPanel = new org.jdesktop.swingx.JXTitledPanel();
		this.listToolBar = new JToolBar();
		this.deleteButton = new JButton();
		this.listScroll = new JScrollPane();
		this.addressList = new JList<>();

		GroupLayout titleLayout = new GroupLayout(this.placeholderPanel.getContentContainer());
		this.placeholderPanel.getContentContainer().setLayout(titleLayout);
		titleLayout.setHorizontalGroup(
				titleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGap(0, 0, Short.MAX_VALUE)
		);
		titleLayout.setVerticalGroup(
				titleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGap(0, 0, Short.MAX_VALUE)
		);

		setLayout(new BorderLayout());

		// mainPanel is added to BorderLayout.NORTH, so it gets this preferred height, while
		// listPanel in CENTER takes whatever space remains.
		this.mainPanel.setPreferredSize(new Dimension(992, 460));
		this.mainPanel.setLayout(new BorderLayout());

		this.formPanel.setTitle("Eingabe");
		this.formPanel.getContentContainer().setLayout(new VerticalLayout());

		this.suffixPanel.setPreferredSize(new Dimension(572, 125));

		this.addressSuffixArea.setColumns(20);
		this.addressSuffixArea.setFont(new Font("Tahoma", Font.PLAIN, 11));
		this.addressSuffixArea.setLineWrap(true);
		this.addressSuffixArea.setRows(1);
		this.addressSuffixArea.setWrapStyleWord(true);
		this.suffixScroll.setViewportView(this.addressSuffixArea);

		this.suffixLabel.setText("Adresszusatz");

		// Labels sit flush right against their fields; the same alignment is used
		// for the other labels.
		this.internalNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.internalNameLabel.setText("interne Bezeichnung");

		// Italic marks these lines as hints rather than labels.
		this.suffixHint.setFont(new Font("Tahoma", Font.ITALIC, 11));
		this.suffixHint.setText("(z.B. \"c/o\", \"z. Hd.\", Post-Nr., Ortsteil o.ä.)");

		this.internalNameHint.setFont(new Font("Tahoma", Font.ITALIC, 11));
		this.internalNameHint.setText("(optional, z.B. \"Lieferanschrift\" o.ä.; wird nicht gedruckt)");

		GroupLayout suffixLayout = new GroupLayout(this.suffixPanel);
		this.suffixPanel.setLayout(suffixLayout);
		// In GroupLayout, -2 means preferred size and -1 default size. Labels form a
		// trailing-aligned first column with the internal-name label fixed at 120 px, the same
		// width given to FormularLayout below, and the fields in the second column stretch from
		// 422 px up to Short.MAX_VALUE.
		suffixLayout.setHorizontalGroup(
				suffixLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(suffixLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(suffixLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(this.internalNameLabel, GroupLayout.Alignment.TRAILING, -2, 120, -2)
										.addComponent(this.suffixLabel, GroupLayout.Alignment.TRAILING))
								.addGap(10, 10, 10)
								.addGroup(suffixLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(this.internalNameHint)
										.addComponent(this.internalNameField, -1, 422, Short.MAX_VALUE)
										.addComponent(this.suffixScroll, -1, 422, Short.MAX_VALUE)
										.addComponent(this.suffixHint))
								.addContainerGap())
		);
		// The suffix area's scroll pane is pinned to 46 px high, so longer suffix text scrolls
		// instead of growing the panel.
		suffixLayout.setVerticalGroup(
				suffixLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(suffixLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(suffixLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addComponent(this.internalNameLabel, -2, 20, -2)
										.addComponent(this.internalNameField, -2, -1, -2))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(this.internalNameHint)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(suffixLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(this.suffixScroll, -2, 46, -2)
										.addComponent(this.suffixLabel))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(this.suffixHint)
								.addContainerGap())
		);
		this.formPanel.getContentContainer().add(this.suffixPanel);

		this.fieldsPanel.setPreferredSize(new Dimension(172, 190));

		// Components are added to this layout as label/field pairs in display order; moving an add
		// call would pair a label with the wrong field.
		Layouts.FormularLayout fieldsLayout = new Layouts.FormularLayout();
		fieldsLayout.setLabelWidth(120);
		this.fieldsPanel.setLayout(fieldsLayout);

		this.streetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.streetLabel.setText("Straße");
		this.fieldsPanel.add(this.streetLabel);
		this.fieldsPanel.add(this.streetField);

		this.poBoxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.poBoxLabel.setText("Postfach");
		this.fieldsPanel.add(this.poBoxLabel);
		this.fieldsPanel.add(this.poBoxField);

		this.zipLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.zipLabel.setText("PLZ");
		this.fieldsPanel.add(this.zipLabel);
		this.fieldsPanel.add(this.zipField);

		this.cityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.cityLabel.setText("Ort");
		this.fieldsPanel.add(this.cityLabel);
		this.fieldsPanel.add(this.cityField);

		this.countryLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.countryLabel.setText("Land");
		this.fieldsPanel.add(this.countryLabel);

		// A 1×0 GridLayout puts everything in one row of equal-width cells, so the combo box and
		// the two-button row each get half the width.
		this.countryPanel.setLayout(new GridLayout(1, 0));

		this.countryBox.setMaximumRowCount(15);
		this.countryPanel.add(this.countryBox);

		this.countryButtonRow.setLayout(new GridLayout(1, 0));

		this.enterCountryButton.setText("Eingabe");
		this.enterCountryButton.setToolTipText("Land eingeben, das nicht in der Liste enthalten ist");
		this.enterCountryButton.addActionListener(this::enterCountryActionPerformed);
		this.countryButtonRow.add(this.enterCountryButton);

		this.defaultCountryButton.setText("als Standard");
		this.defaultCountryButton.setToolTipText("dieses Land für neue Adressen voreinstellen");
		this.defaultCountryButton.setBorder(null);
		this.defaultCountryButton.addActionListener(this::defaultCountryActionPerformed);
		this.countryButtonRow.add(this.defaultCountryButton);

		this.countryPanel.add(this.countryButtonRow);
		this.fieldsPanel.add(this.countryPanel);

		this.regionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.regionLabel.setText("Region");
		this.fieldsPanel.add(this.regionLabel);
		this.fieldsPanel.add(this.regionField);

		this.formPanel.getContentContainer().add(this.fieldsPanel);
		this.toolBar.setRollover(true);
		this.toolBar.setPreferredSize(new Dimension(572, 70));

		// getResource returns null when an icon is not on the classpath, so these image paths must
		// exist for construction to succeed.
		this.newAddressButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
		this.newAddressButton.setText("Neue Adresse");
		this.newAddressButton.setFocusable(false);
		// The caption appears centred below the icon.
		this.newAddressButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.newAddressButton.setMaximumSize(new Dimension(190, 35));
		this.newAddressButton.setMinimumSize(new Dimension(140, 35));
		this.newAddressButton.setPreferredSize(new Dimension(190, 35));
		this.newAddressButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.newAddressButton.addActionListener(this::newAddressActionPerformed);
		this.toolBar.add(this.newAddressButton);

		this.saveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png")));
		this.saveButton.setText("Adresse speichern");
		this.saveButton.setFocusable(false);
		this.saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.saveButton.setMaximumSize(new Dimension(200, 25));
		this.saveButton.setMinimumSize(new Dimension(50, 25));
		this.saveButton.setPreferredSize(new Dimension(50, 25));
		this.saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.saveButton.addActionListener(this::saveActionPerformed);
		this.toolBar.add(this.saveButton);

		this.mapsButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
		this.mapsButton.setText("in Google Maps anzeigen");
		this.mapsButton.setFocusable(false);
		this.mapsButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.mapsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.mapsButton.addActionListener(this::mapsActionPerformed);
		this.toolBar.add(this.mapsButton);

		this.formPanel.getContentContainer().add(this.toolBar);

		this.mainPanel.add(this.formPanel, BorderLayout.WEST);
		// In CENTER the search panel takes the width left over after the form panel's preferred
		// width in WEST.
		this.mainPanel.add(this.addressTable, BorderLayout.CENTER);

		add(this.mainPanel, BorderLayout.NORTH);

		this.listPanel.setTitle("angelegte Adressen zu diesem Kontakt");
		this.listToolBar.setFloatable(false);
		this.listToolBar.setRollover(true);

		this.deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
		this.deleteButton.setText("ausgewählte Adresse löschen");
		this.deleteButton.setFocusable(false);
		// Here the text sits to the right of the icon instead of below it.
		this.deleteButton.setHorizontalTextPosition(SwingConstants.RIGHT);
		this.deleteButton.setMaximumSize(new Dimension(250, 35));
		this.deleteButton.setMinimumSize(new Dimension(250, 35));
		this.deleteButton.setPreferredSize(new Dimension(250, 35));
		this.deleteButton.addActionListener(this::deleteActionPerformed);
		this.listToolBar.add(this.deleteButton);

		// Single selection, so saving and deleting always act on at most one address.
		this.addressList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// This listener fires on every selection change, including clearSelection and the
		// selection cleared by setModel, so each of those also refills the form.
		this.addressList.addListSelectionListener(this::addressListValueChanged);
		this.listScroll.setViewportView(this.addressList);

		GroupLayout listLayout = new GroupLayout(this.listPanel.getContentContainer());
		this.listPanel.getContentContainer().setLayout(listLayout);
		listLayout.setHorizontalGroup(
				listLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(GroupLayout.Alignment.TRAILING, listLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(listLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addComponent(this.listToolBar, GroupLayout.Alignment.LEADING, -1, 739, Short.MAX_VALUE)
										.addComponent(this.listScroll, GroupLayout.Alignment.LEADING, -1, 739, Short.MAX_VALUE))
								.addContainerGap())
		);
		// The list toolbar is fixed at 40 px high; the scroll pane starts at 47 px and absorbs all
		// extra height.
		listLayout.setVerticalGroup(
				listLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(listLayout.createSequentialGroup()
								.addContainerGap()
								.addComponent(this.listToolBar, -2, 40, -2)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(this.listScroll, -1, 47, Short.MAX_VALUE)
								.addContainerGap())
		);

		add(this.listPanel, BorderLayout.CENTER);
	}

	@Override
	protected final void buildView() {
		ArrayList list = DateFormats.getSortedCountryNames();
		this.countryBox.setModel(new DefaultComboBoxModel<>(list.toArray()));
		this.addressTable.bindInputs(this.zipField, this.cityField, this.regionField, this.countryBox);
		defaultCountry = AppUtils.getDefaultCountry();
		selectCountry(defaultCountry);
		// The same name string is passed to AppUtils.deleteById when an address is deleted.
		this.internalNameField.configure("KONTAKT_ADRESSEN", "BEZEICHNUNG", "Adress-Bezeichnung");
		SwingUtils.addTabToFocus(this.addressSuffixArea, this.streetField);
	}

	@Override
	protected final void clear() { }

	@Override
	protected final void loadData() {
		loadAddresses();
		if (this.addressList.getModel().getSize() > 0) {
			this.addressList.setSelectedIndex(0);
		}
	}

	//Lädt die Adressen des aktuellen Kontakts in die Liste
	final void loadAddresses() {
        // getData must return a Contact, otherwise the cast throws ClassCastException.
        Contact contact = (Contact) getData();
        DefaultListModel model = new DefaultListModel();
        ArrayList addresses;
        // A null result from findByContactId leaves the new model empty instead of failing.
        if ((addresses = Address.findByContactId(contact.itemId)) != null) {
            for (Object o : addresses) {
                Address address = (Address) o;
                model.addElement(address);
            }
        }
        // JList.setModel clears the selection. If an entry was selected, the listener fires and
        // fillFields(null) resets the form to a blank address with the default country.
        this.addressList.setModel(model);
	}

	/**
	 * Linear search that stops at the first match, comparing each entry via String.valueOf. For
	 * example, a name not in the list is inserted at index 0 and selected, and a second call with
	 * the same name finds it there, so no duplicate is added. The argument must be non-null
	 * because equals is called on it.
	 */
	private void selectCountry(String country) {
		int count = 0;
		for (int i = 0; i < this.countryBox.getModel().getSize() && count == 0; i++) {
			if (country.equals(String.valueOf(this.countryBox.getModel().getElementAt(i)))) {
				count = 1;
			}
		}
		if (count == 0) {
			this.countryBox.insertItemAt(country, 0);
		}
		this.countryBox.setSelectedItem(country);
	}

	/**
	 * A null address means a blank form: a fresh Address whose country is set to defaultCountry,
	 * with the other fields as a new Address leaves them. Country goes through selectCountry, so
	 * an unknown stored country is added to the box instead of being silently dropped.
	 */
	private void fillFields(Address address) {
		if (address == null) {
			address = new Address();
			address.country = defaultCountry;
		}
		this.internalNameField.setText(address.description);
		this.poBoxField.setText(address.postbox);
		this.streetField.setText(address.street);
		this.zipField.setText(address.postalCode);
		this.cityField.setText(address.city);
		selectCountry(address.country);
		this.regionField.setText(address.region);
		this.addressSuffixArea.setText(address.suffix);
	}

	/**
	 * Returns null when nothing is selected or the selected entry is not an Address; callers treat
	 * null as creating or having no address.
	 */
	final Address getSelectedAddress() {
		Object entry = this.addressList.getSelectedValue();
		if (entry instanceof Address) {
			return (Address) entry;
		}
		return null;
	}

	@Override
	protected final String getTitle() {
		return "Adressen";
	}

	/**
	 * A cancelled or empty input is ignored; otherwise the trimmed name is selected, and inserted
	 * at the top of the box if it is not already present.
	 */
	private void enterCountryActionPerformed(ActionEvent event) {
		String country = Dialogs.promptInput("Eingabe", null);
		if (country != null && !country.isEmpty()) {
			selectCountry(country.trim());
		}
	}

	/**
	 * The new default is kept both in the static field, which affects every AddressPanel in the
	 * JVM, and through AppUtils.setDefaultCountry. Choosing the current default only shows a
	 * notice and changes nothing.
	 */
	private void defaultCountryActionPerformed(ActionEvent event) {
		String selected = (String) this.countryBox.getSelectedItem();
		if (defaultCountry.equals(selected)) {
			AppUtils.showInfo(null, selected + " ist bereits als Standard-Land eingestellt.");
			return;
		}
		if (AppUtils.confirm(null, defaultCountry + " durch " + selected + " als neues Standard-Land ersetzen?")) {
			defaultCountry = selected;
			AppUtils.setDefaultCountry(selected);
		}
	}

	/**
	 * Clearing the selection already blanks the form through the listener when something was
	 * selected; the explicit fillFields(null) covers the case where nothing was selected.
	 */
	private void newAddressActionPerformed(ActionEvent event) {
		this.addressList.clearSelection();
		fillFields(null);
	}

	/**
	 * With a selection, the selected Address object is overwritten in place; without one, a new
	 * Address is built. Only the suffix is trimmed; the other fields keep their spaces.
	 */
	private void saveActionPerformed(ActionEvent event) {
		Address address = getSelectedAddress();
		if (address == null) {
			address = new Address();
		}
		address.description = this.internalNameField.getText();
		address.postbox = this.poBoxField.getText();
		address.street = this.streetField.getText();
		address.postalCode = this.zipField.getText();
		address.city = this.cityField.getText();
		address.country = (String) this.countryBox.getSelectedItem();
		address.region = this.regionField.getText();
		address.suffix = this.addressSuffixArea.getText().trim();
		// A form whose toLine() is empty is not saved, and the list and selection stay as they
		// are.
		if (!address.toLine().isEmpty()) {
			address.contactId = ((Contact) getData()).itemId;
			address.save();
			// The reload replaces the list with the objects returned by findByContactId, so the
			// saved entry is found again by addressId rather than by object identity. Meanwhile
			// setModel has cleared the selection and blanked the form; reselecting refills it. If
			// no entry matches, the form stays blank.
			loadAddresses();
			int id = address.addressId;
			// gespeicherte Adresse in der neu geladenen Liste wieder auswählen
			DefaultListModel model = (DefaultListModel) this.addressList.getModel();
			for (Object entry : model.toArray()) {
				if (entry instanceof Address && ((Address) entry).addressId == id) {
					this.addressList.setSelectedValue(entry, true);
					return;
				}
			}
		}
	}

	/**
	 * Uses the current form contents, not the stored address. For example, "Hauptstr. 1", "12345",
	 * "Musterstadt" and "Deutschland" become the single query string "Hauptstr. 1, 12345
	 * Musterstadt, Deutschland", passed as a one-element array to buildMapUrl and then opened in
	 * the browser.
	 */
	private void mapsActionPerformed(ActionEvent event) {
		String selected = (String) this.countryBox.getSelectedItem();
		FileUtil.openUrlInBrowser(NumberParser.buildMapUrl(new String[] {this.streetField.getText() + ", " + this.zipField.getText() + " " + this.cityField.getText() + ", " + selected}, null));
	}

	/**
	 * Deletes by addressId from the same table name that buildView passes to
	 * internalNameField.configure. The following reload clears the selection, so the form is reset
	 * to a blank address.
	 */
	private void deleteActionPerformed(ActionEvent event) {
		Address address = getSelectedAddress();
		if (address == null) {
			Dialogs.showInfo(this, "Keine Adresse gewählt.");
			return;
		}
		if (AppUtils.confirm("Löschen", address.toString() + " wirklich löschen?")) {
			int id = address.addressId;
			AppUtils.deleteById("KONTAKT_ADRESSEN", id);
			loadAddresses();
		}
	}

	/**
	 * Fills the form with the selected address, or with a blank default-country address when the
	 * selection is empty.
	 */
	private void addressListValueChanged(ListSelectionEvent event) {
		fillFields(getSelectedAddress());
	}

	/**
	 * Static and shared by every instance; it is null until buildView first reads it from
	 * AppUtils, and afterwards it changes only through the default-country button.
	 */
	static String defaultCountry;
}
