/*
 * Lets the user pick a place, either a launch site or a target site, and enter wind and
 * temperature. The main panel shows the chosen place as HTML above the wind fields, and its button
 * opens a separate modal, undecorated dialog with two quick-pick lists of earlier sites and free
 * input fields. Small listener classes share the package-private dialog, lists and text fields:
 * list clicks fill the fields, OK copies them into the info pane and notifies the registered
 * FlightRouteEditor, and cancel just hides the dialog. Callers read results through getters that
 * parse the field text.
 */
package app.breeding.ui;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTitledPanel;

import Tools.NumberParser;
import Tools.Classic.DateFormats;
import Tools.util.HtmlBuilder;
import app.animal.AnimalFlight;
import app.contacts.AppUtils;
import app.contacts.ui.CitySearchPanel;
import app.model.ComboItem;

/**
 * Panel zur Auswahl bzw. Eingabe von Abflug- oder Zielort.
 */
public final class LaunchSitePanel extends JPanel {

	/**
	 * Created by a field initializer, which runs before the constructor body, so initComponents
	 * can build the dialog's layout into it. Package-private because the button listeners show and
	 * hide it.
	 */
	JDialog dialog = new JDialog();
	/**
	 * Optional callback that stays null until setListener is called; the OK listener checks for
	 * null before calling updateDetailFields.
	 */
	FlightRouteEditor listener;
	
	// ###################################################################

	public LaunchSitePanel() {
		// Must run first, because every line below uses components that initComponents creates.
		initComponents();

		// The country box is filled before it is handed to coordinateInput below.
		final ArrayList<?> countryNames = DateFormats.getSortedCountryNames();
		this.countryBox.setModel(new javax.swing.DefaultComboBoxModel<>(countryNames.toArray()));
		// coordinateInput is given the postal, place and country inputs, with null in the third
		// slot, and then the two coordinate text fields, which are the same fields getLongitude
		// and getLatitude read.
		this.coordinateInput.bindInputs(this.postalField, this.placeField, null, this.countryBox);
		this.coordinateInput.bindCoordinateFields(this.longitudeField, this.latitudeField);

		// welches Land zuerst?
		this.countryBox.setSelectedItem("Deutschland");
		AppUtils.getDefaultCountry();
		this.countryBox.setSelectedItem("asd");

		// Set after initComponents so the info pane uses an HTML editor kit for the output of
		// showDetails.
		this.infoPane.setContentType("text/html");
	}

	/**
	 * Registers the editor that is notified after OK; a later call replaces the earlier one, and
	 * null turns the notification off.
	 */
	public final void setListener(final FlightRouteEditor listener) {
		this.listener = listener;
	}
	
	/**
	 * Rebuilds the info pane from a place name and coordinates; setPlace and the OK listener call
	 * it. A coordinate of exactly 0.0 counts as missing and its line is left out, so a site on the
	 * equator shows no Breite line and one on the prime meridian shows no Länge line.
	 */
	final void showDetails(final String placeName, final double longitude, final double latitude) {
		// --- Zusammenfassung aller wichtigen Informationen
		final HtmlBuilder html = new HtmlBuilder(3);
		html.appendHeading(placeName);
		if (longitude != 0.0) {
			html.appendField("Länge", (Object) (NumberParser.format(longitude, -1) + "°"));
		}
		if (latitude != 0.0) {
			html.appendField("Breite", (Object) (NumberParser.format(latitude, -1) + "°"));
		}
		html.applyTo(this.infoPane);
	}

	/**
	 * Sets the titles, so "Auflass-Ort" gives the header "Auflass-Ort wählen...", and replaces the
	 * wind-direction choices with ComboItems numbered 1 (Norden) clockwise to 8 (Nord-West). Until
	 * this runs, the box holds the plain strings from initComponents, which carry no ids for
	 * setWind or getWindDirection to use.
	 */
	public final void setHeading(final String category) {
		this.mainPanel.setTitle(category);
		this.headerLabel.setText(category + " wählen...");

		final ArrayList<ComboItem> directions = new ArrayList<>();
		directions.add(new ComboItem(1, "Norden"));
		directions.add(new ComboItem(2, "Nord-Ost"));
		directions.add(new ComboItem(3, "Osten"));
		directions.add(new ComboItem(4, "Süd-Ost"));
		directions.add(new ComboItem(5, "Süden"));
		directions.add(new ComboItem(6, "Süd-West"));
		directions.add(new ComboItem(7, "Westen"));
		directions.add(new ComboItem(8, "Nord-West"));
		ComboItem.setComboModel(directions, this.windDirectionBox);
	}

	/**
	 * Fills the dialog's input fields from outside and refreshes the info pane, so the dialog
	 * opens with the same place the panel shows.
	 */
	public final void setPlace(final String placeName, final double longitude, final double latitude) {
		this.placeField.setText(placeName);
		this.latitudeField.setText(NumberParser.format(latitude, -1));
		this.longitudeField.setText(NumberParser.format(longitude, -1));
		this.showDetails(placeName, longitude, latitude);
	}

	/**
	 * Speed and temperature are shown with one decimal; direction uses the ids from setHeading, so
	 * 3 selects Osten.
	 */
	public final void setWind(final int direction, final float speed, final float temperature) {
		this.windSpeedField.setText(NumberParser.format(speed, 1));
		ComboItem.selectById(direction, this.windDirectionBox);
		this.temperatureField.setText(NumberParser.format(temperature, 1));
	}

	/**
	 * Reads the id of the selected item; the ids come from setHeading and run from 1 to 8.
	 */
	public final int getWindDirection() {
		return ComboItem.selectedId(this.windDirectionBox);
	}

	/**
	 * Parses the field's current text on each call; nothing is cached.
	 */
	public final float getWindSpeed() {
		return NumberParser.parseFloat(this.windSpeedField.getText());
	}

	public final float getTemperature() {
		return NumberParser.parseFloat(this.temperatureField.getText());
	}

	public final String getPlaceName() {
		return this.placeField.getText();
	}

	/**
	 * Reads the dialog's longitude field, which list clicks and setPlace also write, so after a
	 * cancelled dialog it still returns whatever was last put there.
	 */
	public final double getLongitude() {
		return NumberParser.parseDouble(this.longitudeField.getText());
	}

	public final double getLatitude() {
		return NumberParser.parseDouble(this.latitudeField.getText());
	}

	/**
	 * Shared by both list adapters: maps the selected list entry back to its stored flight through
	 * the ComboItem's itemId.
	 */
	static AnimalFlight getSelectedSite(final JList list) {
		final Object value = list.getSelectedValue();
		// Also covers an empty selection, because getSelectedValue then returns null and null is
		// never an instance; any other entry type also yields null.
		if (value instanceof ComboItem) {
			return AnimalFlight.findById(((ComboItem) value).itemId);
		}
		return null;
	}
	
	// ###################################################################

	private void initComponents() {
		//GEN-BEGIN:initComponents
		this.contentPanel = new JPanel();
		// All components are created first so the layout code below can refer to any of them.
		this.headerLabel = new JLabel();
		this.presetPanel = new JXTitledPanel();
		this.presetScroll = new JScrollPane();
		this.presetList = new JList<>();
		this.inputPanel = new JXTitledPanel();
		this.coordinateInput = new CitySearchPanel();
		this.postalLabel = new JLabel();
		this.placeLabel = new JLabel();
		this.longitudeLabel = new JLabel();
		this.latitudeLabel = new JLabel();
		this.countryLabel = new JLabel();
		this.postalField = new JTextField();
		this.placeField = new JTextField();
		this.longitudeField = new JTextField();
		this.latitudeField = new JTextField();
		this.countryBox = new JComboBox<>();
		this.cancelButton = new JButton();
		this.okButton = new JButton();
		this.targetPanel = new JXTitledPanel();
		this.targetScroll = new JScrollPane();
		this.targetList = new JList<>();
		this.mainPanel = new JXTitledPanel();
		this.chooseButton = new JButton();
		this.infoScroll = new JScrollPane();
		this.infoPane = new JTextPane();
		this.windDirectionLabel = new JLabel();
		this.windSpeedLabel = new JLabel();
		this.windSpeedField = new JTextField();
		this.windDirectionBox = new JComboBox<>();
		this.temperatureLabel = new JLabel();
		this.temperatureField = new JTextField();
		
		// ##########
		
		this.dialog.setModal(true);
		this.dialog.setResizable(false);
		this.dialog.setUndecorated(true);

		// With no window frame, this 3-pixel black border marks the dialog's edge.
		this.contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 3));

		this.headerLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
		this.headerLabel.setText("Ort wählen...");

		this.presetPanel.setTitle("Schnellwahl: bisherige Auflass-Orte");

		// Releasing the mouse on an entry copies that earlier launch site into the input fields
		// below.
		this.presetList.addMouseListener(new PresetListMouseAdapter(this));

		this.presetScroll.setViewportView(this.presetList);

		// The list's scroll pane fills the titled panel's content container, with container gaps
		// around it, a preferred size of 317 by 102 pixels and no upper limit on growth.
		final javax.swing.GroupLayout presetPanelLayout = new javax.swing.GroupLayout(this.presetPanel.getContentContainer());
		this.presetPanel.getContentContainer().setLayout(presetPanelLayout);
		presetPanelLayout.setHorizontalGroup(
			presetPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(presetPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.presetScroll, GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE)
				.addContainerGap()));
		presetPanelLayout.setVerticalGroup(
			presetPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(presetPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.presetScroll, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)
				.addContainerGap()));

		this.inputPanel.setTitle("Eingabe");

		this.postalLabel.setText("Suche nachPLZ");

		this.placeLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		this.placeLabel.setText("Ort");

		this.longitudeLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		this.longitudeLabel.setText("Länge");

		this.latitudeLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		this.latitudeLabel.setText("Breite");

		this.countryLabel.setText("Land");

		// The icon is loaded from the classpath; if the resource is missing, getResource returns
		// null, building the ImageIcon fails, and the panel cannot be constructed.
		this.cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/abbrechen.png")));
		this.cancelButton.setText("Abbrechen");

		// Cancel only hides the dialog; field text set by list clicks is kept.
		this.cancelButton.addActionListener(new CancelLaunchSiteActionListener(this));

		this.okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/ok.png")));
		this.okButton.setText("Übernehmen");

		// OK hides the dialog, shows the field values in the info pane and notifies the listener.
		this.okButton.addActionListener(new ApplyLaunchSiteActionListener(this));

		final javax.swing.GroupLayout inputPanelLayout = new javax.swing.GroupLayout(this.inputPanel.getContentContainer());
		this.inputPanel.getContentContainer().setLayout(inputPanelLayout);
		// Horizontally, the labels sit right-aligned in one column with the five inputs in a
		// column beside them and cancel below both; coordinateInput and OK form a third column to
		// the right.
		inputPanelLayout.setHorizontalGroup(
			inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(inputPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(inputPanelLayout.createSequentialGroup()
					.addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.longitudeLabel,
						GroupLayout.Alignment.TRAILING).addComponent(this.countryLabel, GroupLayout.Alignment.TRAILING).addComponent(
						this.latitudeLabel, GroupLayout.Alignment.TRAILING).addComponent(this.placeLabel,
						GroupLayout.Alignment.TRAILING).addComponent(this.postalLabel, GroupLayout.Alignment.TRAILING))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(inputPanelLayout.createParallelGroup(
						GroupLayout.Alignment.LEADING).addComponent(this.postalField, javax.swing.GroupLayout.PREFERRED_SIZE, 158,
						javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(this.placeField, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
						.addComponent(this.longitudeField, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE).addComponent(this.latitudeField,
							GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE).addComponent(this.countryBox, 0, 167, Short.MAX_VALUE)))
				.addComponent(this.cancelButton, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(inputPanelLayout.createParallelGroup(
					GroupLayout.Alignment.LEADING).addComponent(this.coordinateInput, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
					.addComponent(this.okButton, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)).addContainerGap()));
		// Gives the postal, place, longitude, latitude and country inputs one shared width, the
		// largest of their preferred widths.
		inputPanelLayout.linkSize(SwingConstants.HORIZONTAL, this.countryBox, this.latitudeField, this.longitudeField, this.placeField, this.postalField);
		// Vertically, each input gets a centered label/field row, coordinateInput (122 pixels
		// high) sits beside the rows, and cancel and OK follow at 35 pixels high on a shared
		// baseline; the trailing gap absorbs extra height.
		inputPanelLayout.setVerticalGroup(
			inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(inputPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(inputPanelLayout.createSequentialGroup()
					.addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.postalField,
						javax.swing.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(
						this.postalLabel))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(inputPanelLayout.createParallelGroup(
						GroupLayout.Alignment.CENTER).addComponent(this.placeField, javax.swing.GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(this.placeLabel))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(inputPanelLayout.createParallelGroup(
						GroupLayout.Alignment.CENTER).addComponent(this.longitudeField, javax.swing.GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(this.longitudeLabel))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(inputPanelLayout.createParallelGroup(
						GroupLayout.Alignment.CENTER).addComponent(this.latitudeField, javax.swing.GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(this.latitudeLabel))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(inputPanelLayout.createParallelGroup(
						GroupLayout.Alignment.CENTER).addComponent(this.countryBox, javax.swing.GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(this.countryLabel))).addComponent(
					this.coordinateInput, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(inputPanelLayout.createParallelGroup(
					GroupLayout.Alignment.BASELINE).addComponent(this.cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 35,
					javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(this.okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 35,
					javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// Mirrors the preset panel but lists earlier target places; its adapter copies target
		// coordinates instead of start coordinates.
		this.targetPanel.setTitle("Schnellwahl: bisherige Ziel-Orte");

		this.targetList.addMouseListener(new TargetListMouseAdapter(this));

		this.targetScroll.setViewportView(this.targetList);

		final javax.swing.GroupLayout targetPanelLayout = new javax.swing.GroupLayout(this.targetPanel.getContentContainer());
		this.targetPanel.getContentContainer().setLayout(targetPanelLayout);
		targetPanelLayout.setHorizontalGroup(
			targetPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(targetPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.targetScroll, GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE)
				.addContainerGap()));
		targetPanelLayout.setVerticalGroup(
			targetPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(targetPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.targetScroll, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)
				.addContainerGap()));

		// Dialog content: the header label on top, the preset and target panels side by side below
		// it, and the input panel spanning the full width at the bottom.
		final javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(this.contentPanel);
		this.contentPanel.setLayout(contentPanelLayout);
		contentPanelLayout.setHorizontalGroup(
			contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(contentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.inputPanel,
					GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(
					contentPanelLayout.createSequentialGroup().addComponent(this.presetPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addComponent(this.targetPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addComponent(this.headerLabel,
					javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)).addContainerGap()));
		// Keeps the two quick-pick panels equally wide.
		contentPanelLayout.linkSize(SwingConstants.HORIZONTAL, this.presetPanel, this.targetPanel);
		contentPanelLayout.setVerticalGroup(
			contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(contentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.headerLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(contentPanelLayout.createParallelGroup(
					GroupLayout.Alignment.TRAILING).addComponent(this.presetPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
					GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(this.targetPanel,
					javax.swing.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.inputPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
					GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()));

		// The bordered content panel fills the whole dialog.
		final javax.swing.GroupLayout dialogLayout = new javax.swing.GroupLayout(this.dialog.getContentPane());
		this.dialog.getContentPane().setLayout(dialogLayout);
		dialogLayout.setHorizontalGroup(
			dialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		dialogLayout.setVerticalGroup(
			dialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		// ########## Haupt-Auswahl
		
		this.chooseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/suchen.png")));
		this.chooseButton.setText("Ort wählen");
		// Opens the dialog after reloading both quick-pick lists.
		this.chooseButton.addActionListener(new ChooseSiteListener(this));

		// Both scroll bars are off, so HTML that does not fit the info area is cut off instead of
		// becoming scrollable.
		this.infoScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.infoScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

		this.infoPane.setEditable(false);
		this.infoScroll.setViewportView(this.infoPane);

		this.windDirectionLabel.setText("Windrichtung");

		this.windSpeedLabel.setText("Windgeschwindigkeit (m/s)");

		// Placeholder strings; setHeading replaces this model with ComboItems that carry the ids
		// used by setWind and getWindDirection.
		this.windDirectionBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Norden", "Nordosten", "Osten",
			"Südosten", "Süden", "Südwesten", "Westen", "Nordwesten" }));

		this.temperatureLabel.setText("Temperatur");

		final javax.swing.GroupLayout panelLayout = new javax.swing.GroupLayout(this.mainPanel.getContentContainer());
		this.mainPanel.getContentContainer().setLayout(panelLayout);
		// Horizontally, the labels sit right-aligned beside fields with a preferred width of 138;
		// chooseButton and infoScroll each span the row with 10-pixel gaps on each side.
		panelLayout.setHorizontalGroup(
			panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.windDirectionLabel,
					GroupLayout.Alignment.TRAILING).addComponent(this.windSpeedLabel, GroupLayout.Alignment.TRAILING).addComponent(
					this.temperatureLabel, GroupLayout.Alignment.TRAILING))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(panelLayout.createParallelGroup(
					GroupLayout.Alignment.LEADING).addComponent(this.windSpeedField, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
					.addComponent(this.windDirectionBox, 0, 138, Short.MAX_VALUE).addComponent(this.temperatureField,
						GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)).addContainerGap()).addGroup(panelLayout.createSequentialGroup()
				.addGap(10, 10, 10)
				.addComponent(this.chooseButton, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
				.addContainerGap(10, Short.MAX_VALUE)).addGroup(panelLayout.createSequentialGroup()
				.addGap(10, 10, 10)
				.addComponent(this.infoScroll, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
				.addContainerGap(10, Short.MAX_VALUE)));
		// Vertically: a 35-pixel choose button, an info area that prefers 68 pixels and takes any
		// spare height, then the three label/field rows.
		panelLayout.setVerticalGroup(
			panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.chooseButton, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.infoScroll, GroupLayout.DEFAULT_SIZE, 68,
					Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
					panelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.windDirectionBox,
						GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE).addComponent(this.windDirectionLabel, GroupLayout.DEFAULT_SIZE, 18,
						Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
					panelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.windSpeedField,
						javax.swing.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(this.windSpeedLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
					panelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.temperatureField,
						javax.swing.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(this.temperatureLabel)).addContainerGap()));

		//  ##########
		final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		// The titled main panel fills this component; the dialog is a separate window and is not
		// added here.
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.mainPanel,
				javax.swing.GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.mainPanel,
				javax.swing.GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		
		//GEN-END:initComponents
		this.dialog.pack();
	}

	//GEN-BEGIN:variables
	private JButton cancelButton;
	/**
	 * Filled in the constructor with the sorted country names.
	 */
	private JComboBox countryBox;
	private JLabel countryLabel;
	private JPanel contentPanel;
	private JButton okButton;
	private JXTitledPanel presetPanel;
	private JScrollPane infoScroll;
	private JScrollPane presetScroll;
	private JTextField postalField;
	/**
	 * Package-private, like placeField, latitudeField and both lists, so the listener and adapter
	 * classes of this package can read and write it directly.
	 */
	JTextField longitudeField;
	private CitySearchPanel coordinateInput;
	private JLabel longitudeLabel;
	/**
	 * Written only by showDetails.
	 */
	private JTextPane infoPane;
	private JLabel postalLabel;
	/**
	 * Its model is reloaded from stored target places every time the dialog opens.
	 */
	JList targetList;
	private JLabel headerLabel;
	private JScrollPane targetScroll;
	/**
	 * Its model is reloaded from stored start places every time the dialog opens.
	 */
	JList presetList;
	/**
	 * Read by getPlaceName and the OK listener; written by setPlace and both list adapters.
	 */
	JTextField placeField;
	private JXTitledPanel inputPanel;
	private JLabel placeLabel;
	JTextField latitudeField;
	private JLabel latitudeLabel;
	private JXTitledPanel targetPanel;
	private JButton chooseButton;
	private JXTitledPanel mainPanel;
	/**
	 * Holds plain strings until setHeading installs the ComboItem model.
	 */
	private JComboBox windDirectionBox;
	private JLabel windDirectionLabel;
	/**
	 * Written by setWind with one decimal and parsed by getWindSpeed.
	 */
	private JTextField windSpeedField;
	private JLabel windSpeedLabel;
	private JTextField temperatureField;
	private JLabel temperatureLabel;
	//GEN-END:variables

}
