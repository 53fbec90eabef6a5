/*
 * Shows the stock of animals of the current species as a filterable table and lets the user
 * create, copy, edit, delete or cancel, activate or deactivate records and export them. The
 * constructor only builds and lays out the widgets; initContent must run next, because it binds
 * the table to dataTable, picks columns and labels by species, fills the combo boxes and builds
 * the extra-field filter panels. refreshContent turns the state of every filter widget into one
 * condition text for dataTable, reloads it and updates the row count. The handlers below act on
 * the ids selected in dataTable and then call refresh or reloadTable so the table and selection
 * follow the change. dataTable, furtherFields, breedingFields and hoverRow are the state these
 * methods share.
 */
package app.breeding.ui;

import Layouts.FormularLayout;
import Layouts.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.pushingpixels.flamingo.api.common.JCommandButton;

import app.ui.ModuleFrame;
import app.ui.MainFrame;
import app.ui.InfoPopup;
import Tools.datepicker.DateRangePanel;
import Tools.table.ColumnTable;
import Tools.dialogs2.EditDialog;
import Tools.dialogs2.AnimalDialog;
import Tools.print.PrintTemplateChooser;
import Tools.util.SwingUtils;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import Tools.util.FileUtil;
import Tools.collector.VariableStore;
import Tools.collector.VariableField;
import Tools.collector.FilterConditionPanel;
import Tools.renderers.TableExport;
import Tools.QueryBuilder;
import Tools.widget.Dialogs;
import Tools.dialogs.SelectionDialog;
import Tools.dialogs.ProgressDialog;
import app.contacts.AppUtils;
import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.model.ComboItem;
import Control.AppPaths;
import Control.LookAndFeelSettings;
import Control.data.Settings;

public class AnimalStockFrame extends ModuleFrame {
/**
 * Used only in initContent, for the bird-specific search label and born-date title.
 */
private ResourceBundle animalBundle = ResourceBundle.getBundle("Modules/Tiere/GUI/VogelTable");
/**
 * Supplies the "alle" text that initContent puts first in the sex box and passes as the
 * nothing-selected text to the other three filter combo boxes.
 */
private ResourceBundle stringsBundle = ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings");

	/**
	 * Range filter on the hand-over date. Like the born, died and purchase panels, refreshContent
	 * bounds its column by both start and end date, and initContent hooks it to the refresh
	 * button's listeners.
	 */
	DateRangePanel abgabeDatePanel;
	JButton toggleActiveButton;
	private JButton deleteButton;
	private JButton newAnimalButton;
	private JButton furtherDataButton;
	private JButton copyButton;
	private JButton refreshButton;
	JButton saveSelectionButton;
	private JButton clearSearchButton;
	/**
	 * The item order is a contract: refreshContent maps indexes 1 to 4 to ownership conditions,
	 * and saveSelectionButtonActionPerformed stores the index as an integer setting.
	 */
	JComboBox ownershipFilterBox;
	JComboBox colorBox;
	JComboBox sexBox;
	private JComboBox traitBox;
	JComboBox breedBox;
	private JCheckBox activeCheckBox;
	private JCheckBox inactiveCheckBox;
	private JCheckBox aliveCheckBox;
	private JTextField remarkField;
	JTextField ownerField;
	JTextField formerOwnerField;
	JTextField breederField;
	JTextField motherField;
	JTextField nameField;
	JTextField fatherField;
	
	DateRangePanel bornDatePanel;
	DateRangePanel diedDatePanel;
	DateRangePanel purchaseDatePanel;
	private JLabel traitLabel;
	private JLabel searchLabel;
	private JLabel remarkLabel;
	private JSeparator filterSeparator;
	private JSeparator aliveSeparator;
	private JLabel ownerLabel;
	private JLabel formerOwnerLabel;
	private JLabel filterLabel;
	private JLabel breederLabel;
	private JLabel countLabel;
	private JLabel colorLabel;
	private JLabel sexLabel;
	private JLabel motherLabel;
	private JLabel nameLabel;
	private JLabel breedLabel;
	private JLabel fatherLabel;
	private JMenuItem extendedExportItem;
	private JMenu settingsMenu;
	private JMenu exportMenu;
	private JMenuItem otherSettingsItem;
	private JMenuItem changeSpeciesItem;
	private JMenuItem activateItem;
	private JMenuItem deactivateItem;
	private JMenuItem selectedAnimalsItem;
	/**
	 * Holds an empty model after construction; dataTable supplies its columns and rows once
	 * initContent binds it.
	 */
	JXTable animalTable;
	private JMenuBar menuBar;
	private JPanel datePanelTab;
	private JPanel searchPanel;
	private JPanel nameFieldsPanel;
	private JPanel northPanel;
	private JPanel westPanel;
	private JPanel generalPanel;
	private JPanel dateGridPanel;
	private JTabbedPane tabbedPane;
	private JPanel mainPanel;
	private JPanel furtherDataPanel;
	private JPanel furtherDataContent;
	private JPanel breedingValuesPanel;
	private JPanel breedingContent;
	JPanel filterPanel;
	private JPanel traitsPanel;
	JPopupMenu popupMenu;
	private JScrollPane breedingScroll;
	private JScrollPane furtherDataScroll;
	private JScrollPane tableScroll;
	private JToolBar toolBar;
	/**
	 * Row whose animal rowPopup currently shows. It is set to -1 when the mouse leaves the table,
	 * so hovering the same row again reloads the popup.
	 */
	int hoverRow;
	/**
	 * Created in initContent, so the mouse handlers that use it depend on initContent having run.
	 */
	AnimalInfoWindow rowPopup;
	
	ColumnTable dataTable;        // Verwaltung der ausgewählten Tabellenspalten
	/**
	 * One condition panel per stored field, built in initContent. refreshContent and
	 * clearSearchButtonActionPerformed iterate both lists, so they also depend on initContent
	 * having run first.
	 */
	ArrayList<FilterConditionPanel> breedingFields;
	ArrayList<FilterConditionPanel> furtherFields;

/**
 * Creates and arranges every widget. Each listener is a separate class given this frame. Nothing
 * here depends on the species; those choices wait for initContent.
 */
public AnimalStockFrame() {
	popupMenu = new JPopupMenu();
	selectedAnimalsItem = new JMenuItem();
	activateItem = new JMenuItem();
	deactivateItem = new JMenuItem();
	mainPanel = new JPanel();
	toolBar = new JToolBar();
	newAnimalButton = new JButton();
	deleteButton = new JButton();
	refreshButton = new JButton();
	clearSearchButton = new JButton();
	toggleActiveButton = new JButton();
	furtherDataButton = new JButton();
	copyButton = new JButton();
	tableScroll = new JScrollPane();
	animalTable = new JXTable();
	northPanel = new JPanel();
	westPanel = new JPanel();
	tabbedPane = new JTabbedPane();
	generalPanel = new JPanel();
	filterPanel = new JPanel();
	filterLabel = new JLabel();
	ownershipFilterBox = new JComboBox<>();
	aliveSeparator = new JSeparator();
	aliveCheckBox = new JCheckBox();
	filterSeparator = new JSeparator();
	activeCheckBox = new JCheckBox();
	inactiveCheckBox = new JCheckBox();
	saveSelectionButton = new JButton();
	nameFieldsPanel = new JPanel();
	nameLabel = new JLabel();
	nameField = new JTextField();
	fatherLabel = new JLabel();
	fatherField = new JTextField();
	motherLabel = new JLabel();
	motherField = new JTextField();
	breederLabel = new JLabel();
	breederField = new JTextField();
	ownerLabel = new JLabel();
	ownerField = new JTextField();
	formerOwnerLabel = new JLabel();
	formerOwnerField = new JTextField();
	remarkLabel = new JLabel();
	remarkField = new JTextField();
	traitsPanel = new JPanel();
	sexLabel = new JLabel();
	sexBox = new JComboBox<>();
	breedLabel = new JLabel();
	breedBox = new JComboBox<>();
	colorLabel = new JLabel();
	colorBox = new JComboBox<>();
	traitLabel = new JLabel();
	traitBox = new JComboBox<>();
	datePanelTab = new JPanel();
	dateGridPanel = new JPanel();
	abgabeDatePanel = new DateRangePanel();
	purchaseDatePanel = new DateRangePanel();
	bornDatePanel = new DateRangePanel();
	diedDatePanel = new DateRangePanel();
	furtherDataPanel = new JPanel();
	furtherDataScroll = new JScrollPane();
	furtherDataContent = new JPanel();
	breedingValuesPanel = new JPanel();
	breedingScroll = new JScrollPane();
	breedingContent = new JPanel();
	searchPanel = new JPanel();
	countLabel = new JLabel();
	searchLabel = new JLabel();
	menuBar = new JMenuBar();
	settingsMenu = new JMenu();
	changeSpeciesItem = new JMenuItem();
	otherSettingsItem = new JMenuItem();
	exportMenu = new JMenu();
	extendedExportItem = new JMenuItem();
	// The first popup entry is disabled and acts as a heading. changeStatus recognises
	// activateItem by its event source; any other source except deleteButton counts as a
	// deactivation.
	selectedAnimalsItem.setText("Die ausgewählten Tiere...");
	selectedAnimalsItem.setEnabled(false);
	popupMenu.add(selectedAnimalsItem);
	activateItem.setText("Aktiv setzen");
	activateItem.addActionListener(new ActivateItemActionListener(this));

	popupMenu.add(activateItem);

	deactivateItem.setText("Inaktiv setzen");
	deactivateItem.addActionListener(new StatusItemActionListener(this));

	popupMenu.add(deactivateItem);

	ResourceBundle bundle = ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings"); // NOI18N
	setTitle(bundle.getString("Bestand")); // NOI18N
	getContentPane().setLayout(new BorderLayout(0, 5));

	mainPanel.setLayout(new BorderLayout(0, 5));

	toolBar.setFloatable(false);
	// initContent sizes the print button from toolBar.getHeight(), so it relies on the toolbar
	// having been laid out by the pack call at the end of this constructor.
	toolBar.setPreferredSize(new Dimension(897, 55));

	newAnimalButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
	newAnimalButton.setText("Neues Tier");
	newAnimalButton.setFocusable(false);
	newAnimalButton.setHorizontalTextPosition(SwingConstants.CENTER);
	newAnimalButton.setMaximumSize(new Dimension(95, 50));
	newAnimalButton.setMinimumSize(new Dimension(95, 50));
	newAnimalButton.setPreferredSize(new Dimension(95, 32));
	newAnimalButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	newAnimalButton.addActionListener(new NewAnimalButtonActionListener(this));

	toolBar.add(newAnimalButton);

	deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
	deleteButton.setText("Löschen");
	deleteButton.setFocusable(false);
	deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
	deleteButton.setMaximumSize(new Dimension(95, 50));
	deleteButton.setMinimumSize(new Dimension(95, 50));
	deleteButton.setPreferredSize(new Dimension(90, 32));
	deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	deleteButton.addActionListener(new DeleteButtonActionListener(this));

	toolBar.add(deleteButton);

	refreshButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
	refreshButton.setText("Aktualisieren");
	refreshButton.setFocusable(false);
	refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
	refreshButton.setMaximumSize(new Dimension(95, 50));
	refreshButton.setMinimumSize(new Dimension(95, 50));
	refreshButton.setPreferredSize(new Dimension(150, 32));
	refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	refreshButton.addActionListener(new RefreshButtonActionListener(this));

	toolBar.add(refreshButton);

	clearSearchButton.setIcon(new ImageIcon(getClass().getResource("/smp1/leeren.png"))); // NOI18N
	clearSearchButton.setText("Suche leeren");
	clearSearchButton.setFocusable(false);
	clearSearchButton.setHorizontalTextPosition(SwingConstants.CENTER);
	clearSearchButton.setMaximumSize(new Dimension(95, 50));
	clearSearchButton.setMinimumSize(new Dimension(95, 50));
	clearSearchButton.setPreferredSize(new Dimension(140, 32));
	clearSearchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	clearSearchButton.addActionListener(new ClearListener(this));

	toolBar.add(clearSearchButton);

	toggleActiveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/auswahlliste.png"))); // NOI18N
	toggleActiveButton.setText("In-/Aktiv");
	toggleActiveButton.setToolTipText("Setzt die selektierten Tiere aktiv oder inaktiv");
	toggleActiveButton.setFocusable(false);
	toggleActiveButton.setHorizontalTextPosition(SwingConstants.CENTER);
	toggleActiveButton.setMargin(new Insets(2, 1, 2, 1));
	toggleActiveButton.setMaximumSize(new Dimension(95, 50));
	toggleActiveButton.setMinimumSize(new Dimension(95, 50));
	toggleActiveButton.setName(""); // NOI18N
	toggleActiveButton.setPreferredSize(new Dimension(80, 32));
	toggleActiveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	toggleActiveButton.addActionListener(new ToggleActiveButtonActionListener(this));

	toolBar.add(toggleActiveButton);

	furtherDataButton.setIcon(new ImageIcon(getClass().getResource("/smp1/umbenennen.png"))); // NOI18N
	furtherDataButton.setText("Weitere Daten");
	furtherDataButton.setToolTipText("Weitere Daten von mehreren Tieren gleichzeitig bearbeiten");
	furtherDataButton.setFocusable(false);
	furtherDataButton.setHorizontalTextPosition(SwingConstants.CENTER);
	furtherDataButton.setMaximumSize(new Dimension(95, 50));
	furtherDataButton.setMinimumSize(new Dimension(95, 50));
	furtherDataButton.setPreferredSize(new Dimension(95, 32));
	furtherDataButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	furtherDataButton.addActionListener(new FurtherDataButtonActionListener(this));

	toolBar.add(furtherDataButton);

	copyButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
	copyButton.setText("Kopieren");
	copyButton.setToolTipText("Kopiert die Hauptdaten des ausgewählten Tiers in einen neuen Datensatz");
	copyButton.setFocusable(false);
	copyButton.setHorizontalTextPosition(SwingConstants.CENTER);
	copyButton.setMaximumSize(new Dimension(95, 50));
	copyButton.setMinimumSize(new Dimension(95, 50));
	copyButton.setPreferredSize(new Dimension(95, 32));
	copyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	copyButton.addActionListener(new CopyButtonActionListener(this));

	toolBar.add(copyButton);

	mainPanel.add(toolBar, BorderLayout.NORTH);

	// An empty placeholder model; it stands until initContent binds the table to dataTable.
	animalTable.setModel(new DefaultTableModel(
		new Object [][] {

		},
		new String [] {

		}
	));
	animalTable.setEditable(false);
	animalTable.addMouseListener(new PedigreeMouseAdapter(this));

	animalTable.addMouseMotionListener(new PedigreeMotionAdapter(this));

	tableScroll.setViewportView(animalTable);

	mainPanel.add(tableScroll, BorderLayout.CENTER);

	getContentPane().add(mainPanel, BorderLayout.CENTER);

	northPanel.setLayout(new BorderLayout());

	westPanel.setLayout(new BorderLayout());

	tabbedPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
	tabbedPane.setFont(new Font("Tahoma", Font.BOLD, 12));
	tabbedPane.setMaximumSize(new Dimension(32767, 1000));
	tabbedPane.setPreferredSize(new Dimension(800, 240));

	generalPanel.setBorder(BorderFactory.createTitledBorder("Allgemein"));
	generalPanel.setLayout(new GridLayout(1, 3));

	VerticalLayout verticalLayout = new VerticalLayout();
	verticalLayout.setGap(5);
	filterPanel.setLayout(verticalLayout);

	filterLabel.setText("Filter: eigene Tiere / Zucht");
	filterPanel.add(filterLabel);

	// refreshContent reads only the index: 0 adds no condition, 1 requires EIGENES_TIER=1, 2
	// requires eigene_zucht=1, 3 requires both, and 4 accepts either of the two.
	ownershipFilterBox.setModel(new DefaultComboBoxModel<>(new String[] { "ignorieren", "nur eigene Tiere", "nur eigene Zucht", "eigene Tiere aus eigener Zucht", "eigene Tiere oder eigene Zucht" }));
	ownershipFilterBox.addActionListener(new OwnershipFilterBoxActionListener(this));

	filterPanel.add(ownershipFilterBox);
	filterPanel.add(aliveSeparator);

	aliveCheckBox.setText(bundle.getString("nur_lebende_Tiere")); // NOI18N
	aliveCheckBox.setBorder(BorderFactory.createEtchedBorder());
	aliveCheckBox.setFocusable(false);
	aliveCheckBox.setName("tf_nurLebende"); // NOI18N
	aliveCheckBox.addActionListener(new AliveCheckBoxActionListener(this));

	filterPanel.add(aliveCheckBox);
	filterPanel.add(filterSeparator);

	// Only active animals are shown by default, so the first query compares aktiv with 1.
	activeCheckBox.setSelected(true);
	activeCheckBox.setText("aktive zeigen");
	activeCheckBox.setBorderPaintedFlat(true);
	activeCheckBox.setFocusable(false);
	activeCheckBox.setName("tf_aktive");
	activeCheckBox.addActionListener(new ActiveCheckBoxActionListener(this));

	filterPanel.add(activeCheckBox);

	inactiveCheckBox.setText("inaktive zeigen");
	inactiveCheckBox.setFocusable(false);
	inactiveCheckBox.setName("tf_inaktive");
	inactiveCheckBox.addActionListener(new InactiveCheckBoxActionListener(this));

	filterPanel.add(inactiveCheckBox);

	// Stores the check boxes in filterPanel together with the ownership index; initContent
	// restores both at the next start.
	saveSelectionButton.setText("Auswahl speichern");
	saveSelectionButton.setToolTipText("Speichert die momentan eingestellten Auswahlboxen als Standardeinstellung ab");
	saveSelectionButton.setFocusable(false);
	saveSelectionButton.addActionListener(new SaveSelectionButtonActionListener(this));

	filterPanel.add(saveSelectionButton);

	generalPanel.add(filterPanel);

	FormularLayout formularLayout = new FormularLayout();
	formularLayout.setRowHeight(20);
	nameFieldsPanel.setLayout(formularLayout);

	nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	nameLabel.setText("Name / Nr.");
	nameFieldsPanel.add(nameLabel);

	// Every search text field gets its own key adapter. searchFieldKeyReleased refreshes on Enter,
	// or on every key when live search is switched on.
	nameField.addKeyListener(new NameFieldKeyAdapter(this));

	nameFieldsPanel.add(nameField);

	fatherLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	fatherLabel.setText(bundle.getString("VATER")); // NOI18N
	nameFieldsPanel.add(fatherLabel);

	fatherField.addKeyListener(new FatherFieldKeyAdapter(this));

	nameFieldsPanel.add(fatherField);

	motherLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	motherLabel.setText("Mutter");
	nameFieldsPanel.add(motherLabel);

	motherField.addKeyListener(new MotherFieldKeyAdapter(this));

	nameFieldsPanel.add(motherField);

	breederLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	breederLabel.setText("Züchter");
	nameFieldsPanel.add(breederLabel);

	breederField.addKeyListener(new BreederFieldKeyAdapter(this));

	nameFieldsPanel.add(breederField);

	ownerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	ownerLabel.setText("Besitzer");
	nameFieldsPanel.add(ownerLabel);

	ownerField.addKeyListener(new OwnerFieldKeyAdapter(this));

	nameFieldsPanel.add(ownerField);

	formerOwnerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	formerOwnerLabel.setText("Vorbesitzer");
	nameFieldsPanel.add(formerOwnerLabel);

	formerOwnerField.addKeyListener(new FormerOwnerFieldKeyAdapter(this));

	nameFieldsPanel.add(formerOwnerField);

	remarkLabel.setText("Bemerkungen");
	nameFieldsPanel.add(remarkLabel);

	remarkField.addKeyListener(new RemarkFieldKeyAdapter(this));

	nameFieldsPanel.add(remarkField);

	generalPanel.add(nameFieldsPanel);

	traitsPanel.setLayout(new FormularLayout());

	sexLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	sexLabel.setText(bundle.getString("GESCHLECHT")); // NOI18N
	traitsPanel.add(sexLabel);

	sexBox.addActionListener(new SexBoxActionListener(this));

	traitsPanel.add(sexBox);

	breedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	breedLabel.setText(bundle.getString("RASSE")); // NOI18N
	traitsPanel.add(breedLabel);

	breedBox.addActionListener(new BreedBoxActionListener(this));

	traitsPanel.add(breedBox);

	colorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	colorLabel.setText(bundle.getString("FARBE")); // NOI18N
	traitsPanel.add(colorLabel);

	colorBox.addActionListener(new ColorBoxActionListener(this));

	traitsPanel.add(colorBox);

	traitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	traitLabel.setText("Merkmal");
	traitsPanel.add(traitLabel);

	traitBox.addActionListener(new ReloadListener(this));

	traitsPanel.add(traitBox);

	generalPanel.add(traitsPanel);

	tabbedPane.addTab("Allgemein", generalPanel);

	datePanelTab.setLayout(new BorderLayout());

	dateGridPanel.setBorder(BorderFactory.createTitledBorder("Datumsangaben"));
	// The 2x2 grid places the four panels row by row in the order they are added: hand-over and
	// purchase on top, born and died below.
	dateGridPanel.setLayout(new GridLayout(2, 2, 50, 20));

	abgabeDatePanel.setTitle("Abgabedatum");

	dateGridPanel.add(abgabeDatePanel);

	purchaseDatePanel.setTitle("Kaufdatum");

	dateGridPanel.add(purchaseDatePanel);

	bornDatePanel.setTitle("geboren");

	dateGridPanel.add(bornDatePanel);

	diedDatePanel.setTitle("gestorben");

	dateGridPanel.add(diedDatePanel);

	datePanelTab.add(dateGridPanel, BorderLayout.CENTER);

	tabbedPane.addTab("Datumsangaben", datePanelTab);

	furtherDataPanel.setBorder(BorderFactory.createTitledBorder("Weitere Daten"));
	furtherDataPanel.setLayout(new BorderLayout());

	// Stays empty here; initContent adds one condition panel per stored field, or a hint label
	// when there are none.
	furtherDataContent.setLayout(new VerticalLayout());
	furtherDataScroll.setViewportView(furtherDataContent);

	furtherDataPanel.add(furtherDataScroll, BorderLayout.CENTER);

	tabbedPane.addTab("Weitere Daten", furtherDataPanel);

	breedingValuesPanel.setBorder(BorderFactory.createTitledBorder("Zuchtwerte"));
	breedingValuesPanel.setLayout(new BorderLayout());

	breedingContent.setLayout(new VerticalLayout());
	breedingScroll.setViewportView(breedingContent);

	breedingValuesPanel.add(breedingScroll, BorderLayout.CENTER);

	tabbedPane.addTab("Zuchtwerte", breedingValuesPanel);

	westPanel.add(tabbedPane, BorderLayout.WEST);

	searchPanel.setLayout(new BorderLayout());

	countLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
	countLabel.setHorizontalAlignment(SwingConstants.LEFT);
	countLabel.setText("Anzahl: 0 ");
	countLabel.setVerticalAlignment(SwingConstants.BOTTOM);
	searchPanel.add(countLabel, BorderLayout.EAST);

	searchLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
	searchLabel.setHorizontalAlignment(SwingConstants.CENTER);
	searchLabel.setText("Suche  ");
	searchPanel.add(searchLabel, BorderLayout.CENTER);

	westPanel.add(searchPanel, BorderLayout.NORTH);

	northPanel.add(westPanel, BorderLayout.WEST);

	getContentPane().add(northPanel, BorderLayout.NORTH);

	settingsMenu.setIcon(new ImageIcon(getClass().getResource("/smp1/einstellungen.png"))); // NOI18N
	settingsMenu.setText("Einstellungen anpassen...");

	changeSpeciesItem.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
	changeSpeciesItem.setText("Tierart wechseln");
	changeSpeciesItem.addActionListener(new ChangeSpeciesItemActionListener(this));

	settingsMenu.add(changeSpeciesItem);

	otherSettingsItem.setIcon(new ImageIcon(getClass().getResource("/smp1/einstellungen.png"))); // NOI18N
	otherSettingsItem.setText("weitere Einstellungen");
	otherSettingsItem.addActionListener(new OtherSettingsItemActionListener(this));

	settingsMenu.add(otherSettingsItem);

	menuBar.add(settingsMenu);

	exportMenu.setIcon(new ImageIcon(getClass().getResource("/smp1/kopieren.png"))); // NOI18N
	exportMenu.setText("Exportieren...");

	extendedExportItem.setText("Erweiterter Export");
	extendedExportItem.addActionListener(new ExtendedExportItemActionListener(this));

	exportMenu.add(extendedExportItem);

	menuBar.add(exportMenu);

	setJMenuBar(menuBar);

	// Sizes the frame from the preferred sizes set above, which also gives the toolbar the height
	// initContent reads.
	pack();
}

@Override
protected final String getFrameTitle() {
	return "Tier-Bestand";
}

@Override
protected final void initContent() {
	// The print button can only be added here because its template chooser and size need the
	// laid-out toolbar and the templates path.
	AnimalRecords.showProPopup();
	File templatesDir = new File(AppPaths.getTemplatesPath( "breeder"));
	PrintTemplateChooser tfc = new PrintTemplateChooser(templatesDir, "Liste", null);
	// The chooser lists the "Liste" print templates from the breeder templates folder. The button
	// matches the toolbar's current height and, when pressed, hands frame and chooser to
	// ExportFrameListener.
	JCommandButton printBtn =SwingUtils.createCommandButton("Drucken", "Liste", "/smp1/druckenliste.png",
			new Dimension(150, toolBar.getHeight()), tfc, true);
	printBtn.addActionListener(new ExportFrameListener(this, this, tfc));
	toolBar.add(printBtn);

	rowPopup = new AnimalInfoWindow();
	// When the module was opened for a species chosen elsewhere, switching species from this menu
	// is hidden.
	if (AnimalRecords.openedFromSpecies) {
		changeSpeciesItem.setVisible(false);
	}
	// Restores the check box states that saveSelectionButtonActionPerformed stored with
	// saveCheckBoxes for the same panel.
	SwingUtils.loadCheckBoxes(filterPanel);
	boolean vogel;
	// vogel keeps the bird check so the parents' ring-number columns further down use the same
	// answer.
	if (vogel = AnimalRecords.isBird()) {
		nameLabel.setText(animalBundle.getString("Suche_Name")); // Vogel
		bornDatePanel.setTitle(animalBundle.getString("GEBOREN"));
	}
	AnimalRecords.runChipNrWizard();
	dataTable = new ColumnTable("TierBestand");
	dataTable.setTable(animalTable);
	// Rows are listed from the view TIER_BESTAND_VIEW, while TIER_HAUPT is given as the main table
	// for the records behind them.
	dataTable.setFromTable("TIER_BESTAND_VIEW", "TIER_HAUPT");
	
	dataTable.addColumn("NR", "Nr.", true, null,
			TableExport.numericComparator());
	dataTable.addColumn("CHIPNR", "Chip-Nr.", false);
	dataTable.addColumn("NAME", true);
	// For birds the RUFNAME column is shown, titled as ring number and sorted numerically; for
	// other species it exists but starts hidden.
	if (AnimalRecords.isBird()) {
		dataTable.addColumn("RUFNAME", "Ring-Nr.", true, null,
				TableExport.numericComparator());
	} else {
		dataTable.addColumn("RUFNAME", false);
	}
	dataTable.addColumn("RASSE", true);
	dataTable.addColumn("FARBE", true);
	dataTable.addColumn("VATER", "Vater Name", false);
	dataTable.addColumn("MUTTER", "Mutter Name", false);
	// Only birds get the parents' ring-number columns, again visible and sorted numerically.
	if (vogel) {
		dataTable.addColumn("VATER_RN", "Vater Ring-Nr.", true, null,
				TableExport.numericComparator());
		dataTable.addColumn("MUTTER_RN", "Mutter Ring-Nr.", true, null,
				TableExport.numericComparator());
	}
	dataTable.addColumn("VATER_NR", "Vater Nr.", false);
	dataTable.addColumn("MUTTER_NR", "Mutter Nr.", false);
	dataTable.addColumn("VATER_CHIPNR", "Vater Chip-Nr.", false);
	dataTable.addColumn("MUTTER_CHIPNR", "Mutter Chip-Nr.", false);
	dataTable.addColumn("GESCHLECHT", true);
	dataTable.setColumnOptions("GESCHLECHT", AnimalRecords.listAll());
	dataTable.addColumn("ZUECHTER", false);
	dataTable.addColumn("BESITZER", false);
	dataTable.addColumn("VORBESITZER", false);
	dataTable.addColumn("GEBOREN", true);
	dataTable.addColumn("GESTORBEN", false);
	dataTable.addColumn("KAUFDATUM", false);
	dataTable.addColumn("ABGABEDATUM", false);
	// For every species that is not a mammal the born column is retitled as hatched.
	if (!AnimalRecords.isMammal()) {
		dataTable.setColumnTitle("GEBOREN", "Geschlüpft");
	}
	// Each date panel receives the refresh button's listeners, so changing a range has the same
	// effect as clicking Aktualisieren. This must follow the constructor, which registered that
	// listener.
	bornDatePanel.addActionListeners(refreshButton.getActionListeners());
	diedDatePanel.addActionListeners(refreshButton.getActionListeners());
	purchaseDatePanel.addActionListeners(refreshButton.getActionListeners());
	abgabeDatePanel.addActionListeners(refreshButton.getActionListeners());

	// The order of these items is the sex code that refreshContent sends as index minus one. For
	// example, "alle" at 0 adds no filter, unknown at 1 becomes code 0, male at 2 becomes 1,
	// female at 3 becomes 2, and gelding at 4 (horses only) becomes 3.
	sexBox.addItem(stringsBundle.getString("alle"));
	sexBox.addItem(AnimalRecords.unknownLabel);
	sexBox.addItem(AnimalRecords.maleLabel);
	sexBox.addItem(AnimalRecords.femaleLabel);
	if (AnimalRecords.isHorse()) {
		sexBox.addItem(AnimalRecords.geldingLabel);
	}

	PedigreeRefreshListener refreshListener = new PedigreeRefreshListener(this);
	// Under species protection, deleting becomes cancelling. The labels change,
	// deleteButtonActionPerformed routes to changeStatus, and the separate in/active toggle is
	// hidden.
	if (AnimalRecords.speciesProtection) {
		inactiveCheckBox.setText("stornierte zeigen");
		deleteButton.setText("Stornieren");
		toggleActiveButton.setVisible(false);
	}
	String nothingSelected = stringsBundle.getString("alle");
	ComboItem.fillComboBox("TIER_COMBOS", AnimalRecords.getColorKey(), nothingSelected, 
			colorBox, "Modules/Tiere/GUI/TiereStrings");
	ComboItem.fillComboBox("TIER_COMBOS", AnimalRecords.getBreedKey(), nothingSelected, 
			breedBox, "Modules/Tiere/GUI/TiereStrings");
	ComboItem.fillComboBox("TIER_COMBOS", AnimalRecords.getTraitsKey(), nothingSelected, 
			traitBox, "Modules/Tiere/GUI/TiereStrings");
	// Restores the ownership index saved by saveSelectionButtonActionPerformed. Setting the index
	// fires the box's action listener, as a user selection would.
	int filterOpt = NumberFormats.toInt(Settings.getGlobalString("FilterEigeneTiereZucht", true));
	ownershipFilterBox.setSelectedIndex(filterOpt);
	
	furtherFields = new ArrayList<>();
	// Each stored extra-data field of the species becomes a condition panel that shares
	// refreshListener. If the list is empty, a hint label is shown in place of any panel.
	ArrayList<VariableField> variables = VariableStore.loadFields(AnimalRecords.species, 0);
	if (variables.isEmpty()) {
		furtherDataContent.add(new JLabel("Noch keine \"Weitere-Daten\"-Felder vorhanden"));
	}
	for (VariableField field : variables) {
		FilterConditionPanel condPanel = new FilterConditionPanel();
		condPanel.configure(field.fieldName, field.id, refreshListener);
		furtherFields.add(condPanel);
		furtherDataContent.add(condPanel);
	}
	breedingFields = new ArrayList<>();
	// The same construction for the breeding-value fields, which are loaded under their own key.
	variables = VariableStore.loadFields(AnimalRecords.getBreedingValuesKey(), 0);
	if (variables.isEmpty()) {
		breedingContent.add(new JLabel("Noch keine Zuchtwerte-Felder vorhanden"));
	}
	for (VariableField field : variables) {
		FilterConditionPanel condPanel = new FilterConditionPanel();
		condPanel.configure(field.fieldName, field.id, refreshListener);
		breedingFields.add(condPanel);
		breedingContent.add(condPanel);
	}
}

@Override
public final void setWriteAccess(boolean writeAccess) {
	// Only these three buttons follow write access; the edit dialogs receive isWritable()
	// separately when they open.
	newAnimalButton.setEnabled(writeAccess);
	deleteButton.setEnabled(writeAccess);
	toggleActiveButton.setEnabled(writeAccess);
}

@Override
protected final void refreshContent() {
	// Rebuilds the whole condition from scratch on every call, so the current widget state alone
	// decides the rows shown.
	QueryBuilder query = new QueryBuilder();
	// One text matches any of its words against name, call name, number or chip number.
	query.addAnyWordMatch("NAME, RUFNAME, NR, CHIPNR", nameField.getText());
	// Bemerkungen werden über die Haupttabelle gesucht
	QueryBuilder builder2 = new QueryBuilder("TIER_HAUPT");
	// Remarks are matched in TIER_HAUPT, and their text becomes a subquery of ids that the listed
	// rows' ID must be in.
	builder2.addWordsContaining("BEMERKUNGEN", remarkField.getText(), "AND", " ");
	query.addInSubquery("ID", builder2.buildSelect("ID"), true);
	//Filter aktiv/inaktiv
	if (activeCheckBox.isSelected() && !inactiveCheckBox.isSelected()) {
		query.addComparison("aktiv", "=", 1);
	} else if (!activeCheckBox.isSelected() && inactiveCheckBox.isSelected()) {
		query.addComparison("aktiv", "=", 0);
	} else if(!activeCheckBox.isSelected() && !inactiveCheckBox.isSelected()
){
		query.addCondition("aktiv IS NULL", false);
	}
	
	// A parent search matches the parent's name, ring number, number or chip number.
	query.addAnyWordMatch("VATER, VATER_RN, VATER_NR, VATER_CHIPNR", fatherField.getText());
	query.addAnyWordMatch("MUTTER, MUTTER_RN, MUTTER_NR, MUTTER_CHIPNR", motherField.getText());
	// The owner, former owner and breeder fields use addWordsContainingAll, not the any-word match
	// of the name and parent fields.
	query.addWordsContainingAll("BESITZER", ownerField.getText());
	query.addWordsContainingAll("VORBESITZER", formerOwnerField.getText());
	query.addWordsContainingAll("ZUECHTER", breederField.getText());
	// Every query is limited to the species currently opened.
	query.addComparison("tierart", "=", AnimalRecords.species);
	int panelIdx;
	// The index is read once and reused: 3 passes this check and the next one, so both own-animal
	// and own-breeding must equal 1, while 4 adds one OR condition.
	if ((panelIdx = ownershipFilterBox.getSelectedIndex()) == 1 || panelIdx == 3) {
		query.addComparison("EIGENES_TIER", "=", 1);
	}	
	if (panelIdx == 2 || panelIdx == 3) {
		query.addComparison("eigene_zucht", "=", 1);
	} else if (panelIdx == 4) {
		query.addCondition("eigene_zucht=1 OR eigenes_tier=1", true);
	}
	// "Only living" means the death date is empty.
	if (aliveCheckBox.isSelected()) {
		query.addCondition("gestorben IS null", true);
	}
	// The same variable is reused for the sex index; choosing female at index 3 adds geschlecht =
	// 2.
	if ((panelIdx = sexBox.getSelectedIndex()) > 0) {
		query.addComparison("geschlecht", "=", (panelIdx - 1));
	}
	// Each date column is bounded by both ends of its panel's range.
	query.addComparison("geboren", ">=", bornDatePanel.getStartDate());
	query.addComparison("geboren", "<=", bornDatePanel.getEndDate());
	query.addComparison("gestorben", ">=", diedDatePanel.getStartDate());
	query.addComparison("gestorben", "<=", diedDatePanel.getEndDate());
	query.addComparison("kaufdatum", ">=", purchaseDatePanel.getStartDate());
	query.addComparison("kaufdatum", "<=", purchaseDatePanel.getEndDate());
	query.addComparison("abgabedatum", ">=", abgabeDatePanel.getStartDate());
	query.addComparison("abgabedatum", "<=", abgabeDatePanel.getEndDate());
	// Only ids above 0 filter the result, so the nothing-selected entry, and any entry whose id is
	// not positive, add no condition.
	int breedId = ComboItem.selectedId(breedBox);
	int colorId = ComboItem.selectedId(colorBox);
	int traitId = ComboItem.selectedId(traitBox);
	if (breedId > 0) {
		query.addComparison("id_rasse", "=", breedId);
	}
	if (colorId > 0) {
		query.addComparison("id_farbe", "=", colorId);
	}	
	if (traitId > 0) {
		// The trait filter is a subquery on TIER_MERKMAL built by joining the integer id into the
		// SQL text; it keeps animals that have that trait.
		String traitQuery = "SELECT DISTINCT(id_tier) FROM TIER_MERKMAL WHERE id_merkmal=" + traitId;
		query.addInSubquery("id", traitQuery, true);
	}
	// Zusatzfelder zu den Hauptdaten
	for (FilterConditionPanel condPanel : furtherFields) {
		query.addInSubquery("ID", condPanel.buildQuery(), true);
	}
	for (FilterConditionPanel condPanel : breedingFields) {
		query.addInSubquery("ID", condPanel.buildQuery(), true);
	}
	// The finished condition text goes to dataTable, which reloads; the count label then shows how
	// many rows came back.
	String sql = query.getConditionText();
	dataTable.setWhereClause(sql);
	dataTable.reload();
	int numRows = dataTable.getRowCount();
	countLabel.setText("Anzahl: " + numRows + " ");
}

/**
 * Shared by the popup entries and, under species protection, by the delete button. Nothing changes
 * when no row is selected.
 */
private void changeStatus(ActionEvent e) {
	ArrayList<Integer> selected = dataTable.getSelectedIdList();
	if (selected.isEmpty()) {
		AppUtils.showErrorMessage(null, "Keine Tiere ausgewählt.");
		return;
	}
	boolean setActive = false;
	boolean storno = false;
	// The event source picks the action: deleteButton cancels, activateItem activates, and
	// anything else deactivates. The action text is only used in the confirmation question.
	if (e.getSource().equals(deleteButton)) {
		storno = true;
	}
	if (e.getSource().equals(activateItem)) {
		setActive = true;
	}
	String action = "aktiv setzen";
	if (!setActive) {
		action = "inaktiv setzen";
	}
	if (storno) {
		action = "stornieren";
	}
	// Selections above 1500 are refused before the user is asked to confirm.
	if (selected.size() > 1500) {
		Dialogs.showError(this, "Die Anzahl ausgewählter Tiere ist zu groß (max. 1500).");
		return;
	}
	boolean confirm = AppUtils.askConfirmation(null, selected.size() + " ausgewählte Tiere wirklich " + action + "?");
	if (confirm) {
		String note = null;
		if (storno) {
			// A cancellation needs a reason; if the input dialog returns null, the method stops
			// without changing anything.
			note = AppUtils.askInput("Stornieren", "Grund für die Stornierung:", null);
			if (note == null) {
				return;
			}
		}
		// A cancellation is passed with setActive false and the reason as note. reloadTable(0)
		// then keeps the currently selected row selected.
		AnimalRecords.setActive(selected, setActive, note);
		reloadTable(0);
	}
}

/**
 * restoreIdr 0 means "keep the current selection". Any other positive id is selected after the
 * refresh, and a value of 0 or less after that step selects nothing.
 */
private void reloadTable(int restoreIdr) {
	if (restoreIdr == 0) {
		// getSelectedIdChecked(true, false) supplies the current selection's id. If the result is
		// not positive, nothing is reselected.
		restoreIdr = dataTable.getSelectedIdChecked(true, false);
	}
	refresh();
	if (restoreIdr > 0) {
		dataTable.selectId(restoreIdr);
	}
}

void statusItemActionPerformed(ActionEvent evt) {
	changeStatus(evt);
}

void newAnimalButtonActionPerformed(ActionEvent evt) {
	// A new record starts as our own and active, and its child data is loaded before the editor
	// opens.
	Animal animal = new Animal();
	animal.ownedByUs = true;
	animal.active = true;
	animal.loadChildren();
	// When the dialog returns true, the table reloads and selects the id now held in
	// animal.itemId. If that id is still 0, the previous selection is kept instead.
	if (EditDialog.showDialog(this, AnimalEditPage.class, animal, true, AnimalEditPanel.class, isWritable())) {
		reloadTable(animal.itemId);
	}
}

void deleteButtonActionPerformed(ActionEvent evt) {
	// The busy indicator is switched off at the end on every path through the method.
	MainFrame.setBusyOn(this, true);
	// The ids are read before deleteSelected, so the extra data of exactly those animals can be
	// removed once the deletion is confirmed.
	ArrayList<Integer> selected = dataTable.getSelectedIdList();
	if (AnimalRecords.speciesProtection) {
		changeStatus(evt);
	} else {
		// Only a true result from deleteSelected removes each id's extra-data values for the
		// species and refreshes the table.
		if (dataTable.deleteSelected(this)) {
			// Zusatzdaten der gelöschten Tiere entfernen
			for (Integer id : selected) {
				VariableField.deleteAllData(AnimalRecords.species, id);
			}
			refresh();
		}
	}
	MainFrame.setBusyOn(this, false);
}

void refreshButtonActionPerformed(ActionEvent evt) {
	refresh();
}

void clearSearchButtonActionPerformed(ActionEvent evt) {
	// setNeedsInit(true) brackets the resets below, which may fire the listeners of the boxes and
	// panels. A single refresh follows once it is set back to false.
	setNeedsInit(true);
	nameField.setText("");
	fatherField.setText("");
	motherField.setText("");
	SwingUtils.loadCheckBoxes(filterPanel);
	sexBox.setSelectedIndex(0);
	breedBox.setSelectedIndex(0);
	colorBox.setSelectedIndex(0);
	// Clears the values in every extra-data and breeding-value condition panel.
	for (FilterConditionPanel condPanel : furtherFields) {
		condPanel.clearValues();
	}
	for (FilterConditionPanel condPanel : breedingFields) {
		condPanel.clearValues();
	}
	bornDatePanel.clear();
	diedDatePanel.clear();
	abgabeDatePanel.clear();
	purchaseDatePanel.clear();
	breederField.setText("");
	ownerField.setText("");
	formerOwnerField.setText("");
	setNeedsInit(false);
	refresh();
}

void toggleActiveButtonActionPerformed(ActionEvent evt) {
	// The in/active button does not change anything itself; it opens the popup menu at offset 5,5
	// on the button.
	popupMenu.show(toggleActiveButton, 5, 5);
}

void furtherDataButtonActionPerformed(ActionEvent evt) {
	ArrayList<Integer> selected = dataTable.getSelectedIdList();
	// Bulk editing needs at least two selected animals; for one or none an error is shown.
	if (selected.size() <= 1) {
		AppUtils.showErrorMessage(null, "Für diese Funktion müssen mehrere Tiere ausgewählt sein.");
		return;
	}
	EditDialog.showDialog(this, AnimalDialog.class, selected, false, null, isWritable());
}

void copyButtonActionPerformed(ActionEvent evt) {
	// Looks up the selected animal, and nothing happens when no record is found for that id.
	int selectedId = dataTable.getSelectedId();
	Animal animal = AnimalRecords.findById(selectedId);
	if (animal != null) {
		// The loaded record is changed in place: its id is set to 0 and " (Kopie)" is joined onto
		// the name. It then opens in the same dialog form as a new animal.
		animal.itemId = 0;
		animal.name = TextUtil.joinNonEmpty(animal.name, " ", "(Kopie)", new String());
		animal.loadChildren();
		if (EditDialog.showDialog(this, AnimalEditPage.class, animal, true, AnimalEditPanel.class, isWritable())) {
			reloadTable(animal.itemId);
		}
	}
}

void animalTableMouseExited(MouseEvent evt) {
	// Setting hoverRow to -1 makes the next hover load the popup again.
	rowPopup.setVisible(false);
	hoverRow = -1;
}

void animalTableMouseClicked(MouseEvent evt) {
	// A double click hides the hover popup and opens the selected record for editing. The table
	// reloads, keeping the selection, only when the dialog returns true.
	if (evt.getClickCount() == 2) {
		rowPopup.setVisible(false);
		int selectedId = dataTable.getSelectedId();
		Animal animal = AnimalRecords.findById(selectedId);
		if (animal != null
				&& EditDialog.showDialog(this, AnimalEditPage.class, animal, false, null, isWritable())) {
			reloadTable(0);
		}
	}
}

void animalTableMouseMoved(MouseEvent evt) {
	// The hover popup works only while the info tooltip setting is on.
	if (LookAndFeelSettings.infoTooltipEnabled) {
		int row = animalTable.rowAtPoint(evt.getPoint());
		// Outside any row, rowAtPoint returns -1; the popup hides and hoverRow stores that -1.
		if (row < 0) {
			rowPopup.setVisible(false);
			hoverRow = row;
			return;
		}
		// The popup is placed against the right edge of the main window at a fixed y of 105. For
		// example, a 1200-pixel window and a 300-pixel popup give x = 880.
		int x = MainFrame.getInstance().getWidth() - rowPopup.getWidth() - 20;
		rowPopup.setLocation(x, 105);
		// The popup's content is reloaded only when the row changes; moving within one row just
		// repositions it.
		if (row != hoverRow) {
			hoverRow = row;
			int animalId = dataTable.getIdAt(row);
			rowPopup.showAnimalById(animalId);
		}
	}
}

void filterActionPerformed(ActionEvent evt) {
	refresh();
}

void selectionActionPerformed(ActionEvent evt) {
	refresh();
}

void saveSelectionButtonActionPerformed(ActionEvent evt) {
	// Together with the check boxes, the ownership index is stored as the global setting that
	// initContent reads back.
	SwingUtils.saveCheckBoxes(filterPanel);
	Settings.setGlobalValue("FilterEigeneTiereZucht", Integer.valueOf(ownershipFilterBox.getSelectedIndex()));
	InfoPopup.show("wurde gespeichert", saveSelectionButton);
}

void searchFieldKeyReleased(KeyEvent evt) {
	// Without live search, only Enter triggers a search.
	if (Settings.isLiveSearch() || evt.getKeyCode() == KeyEvent.VK_ENTER) {
		refresh();
	}
}

void changeSpeciesItemActionPerformed(ActionEvent evt) {
	// After confirmation the default species is cleared and the application exits, so the species
	// can be chosen again at the next start.
	if (Dialogs.confirm("Zum Wechseln der Tierart ist ein Neustart nötig.\nJetzt neu starten?")) {
		AnimalRecords.clearDefaultSpecies();
		FileUtil.exitApplication(null);
	}
}

void otherSettingsItemActionPerformed(ActionEvent evt) {
	new AnimalSettingsDialog();
}

void extendedExportItemActionPerformed(ActionEvent evt) {
	// The option ids 0 to 3 identify extra data, breeding values, traits and the inbreeding
	// calculation. The selected ids are passed on to DataLoadWorker.
	ArrayList<ComboItem> options = new ArrayList<>();
	options.add(new ComboItem(0, "Weitere Daten"));
	options.add(new ComboItem(1, "Zuchtwerte"));
	options.add(new ComboItem(2, "Merkmale"));
	options.add(new ComboItem(3, "IK / AVK (Berechnung kann lange dauern)"));
	SelectionDialog dialog = new SelectionDialog("Welche zusätzlichen Daten exportieren?", options, null, false, null);
	if (dialog.isConfirmed()) {
		ArrayList selectedOptions = dialog.getResult();
		// The export runs as a worker attached to a progress dialog, which is shown once the
		// worker has been set.
		ProgressDialog progress = new ProgressDialog();
		progress.setWorker(new DataLoadWorker(this, progress, selectedOptions));
		progress.setVisible(true);
	}
}
}
