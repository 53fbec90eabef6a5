/*
 * Builds and runs the main-data tab of an animal edit dialog, a form for name, chip and stud-book
 * numbers, breed, colour, hair type, sex, parents, dates, ownership flags, contacts, remarks,
 * picture and an info card. The constructor only creates and lays out the widgets. buildView then
 * adapts labels and choices to the species reported by AnimalRecords and creates the three lookup
 * helpers, so it has to run before loadData or storeData use them. loadData copies the Animal
 * returned by getData into the widgets, and storeData writes them back into that same object. A
 * single popup menu serves both parent buttons, and the parentMode field tells the static handlers
 * whether the father or the mother is meant.
 */
package app.breeding.ui;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXImageView;
import org.jdesktop.swingx.JXTitledPanel;

import Tools.NumberParser;
import Tools.dialogs.FormDialog;
import Tools.datepicker.ClearableTextField;
import Tools.datepicker.ContactPanel;
import Tools.datepicker.DatePickerField;
import Tools.datepicker.DateTimePanel;
import Tools.datepicker.NumberFieldPanel;
import Tools.dialogs2.EditDialog;
import Tools.dialogs2.TabPanel;
import Tools.widget.Dialogs;
import app.contacts.AppUtils;
import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.ui.database.LookupPanel;

public class AnimalEditPanel extends TabPanel
{
    private JButton editHairTypesButton;
    private JButton motherButton;
    private JButton checkNameButton;
    private JButton fatherButton;
    /**
     * Card in the side panel's "Informationen" section, filled with the current animal in onShown.
     */
    private InfoPanel infoCard;
    /**
     * Shows the animal's picture, set in loadData from animal.getImage(false).
     */
    private JXImageView imageView;
    private JButton editColorsButton;
    private JButton editBreedsButton;
    private JComboBox hairTypeCombo;
    /**
     * Package-visible, like several fields below, so code in the same package can reach these
     * widgets directly. When selected, the breeder contact panel is hidden and the breeder id is
     * stored as 0.
     */
    JCheckBox ownBreedingCheckBox;
    /**
     * When selected, the owner contact panel is hidden and the owner id is stored as 0.
     */
    JCheckBox ownAnimalCheckBox;
    private JCheckBox activeCheckBox;
    private JComboBox colorCombo;
    /**
     * Item order is set in buildView and the selected index is stored as the animal's category: 0
     * unknown, 1 male, 2 female, 3 gelding for horses only.
     */
    private JComboBox sexCombo;
    private JComboBox breedCombo;
    private DatePickerField surrenderDateField;
    private DatePickerField purchaseDateField;
    ClearableTextField chipNumberField;
    NumberFieldPanel studBookNumberField;
    ClearableTextField callNameField;
    private JTextArea remarksArea;
    JTextField nameField;
    private DateTimePanel birthDateField;
    private DateTimePanel deathDateField;
    ContactPanel ownerPanel;
    private ContactPanel previousOwnerPanel;
    ContactPanel breederPanel;
    private JLabel surrenderLabel;
    private JLabel chipNumberLabel;
    private JLabel hairTypeLabel;
    private JLabel purchaseLabel;
    private JLabel colorLabel;
    private JLabel bornLabel;
    private JLabel sexLabel;
    private JLabel diedLabel;
    private JLabel motherLabel;
    private JLabel nameLabel;
    private JLabel breedLabel;
    private JLabel callNameLabel;
    private JLabel fatherLabel;
    private JLabel studBookNumberLabel;
    private JMenuItem selectFromStockItem;
    private JMenuItem removeItem;
    private JMenuItem newItem;
    /**
     * One popup menu is shared by the father and mother buttons, and parentMode decides which
     * parent its three items act on.
     */
    JPopupMenu parentMenu;
    private JPanel activePanel;
    private JPanel ownershipPanel;
    private JPanel colorPanel;
    private JPanel hairTypePanel;
    private JXTitledPanel contactsPanel;
    private JPanel mainPanel;
    private JPanel sidePanel;
    private JPanel namePanel;
    private JPanel breedPanel;
    private JScrollPane remarksScrollPane;
    private JXTitledPanel remarksTitledPanel;
    private JXTitledPanel imageTitledPanel;
    private JXTitledPanel mainDataTitledPanel;
    private JXTitledPanel infoTitledPanel;
    /**
     * Bundle with alternative texts for the birth-date label (all non-mammals) and the call-name
     * label (birds), applied in buildView.
     */
    private ResourceBundle birdBundle;
    // parent being edited through the popup menu: 1 = father, 2 = mother
    int parentMode;
    /**
     * The three lookups are created in buildView, not in the constructor. loadData and storeData
     * dereference them, so they need buildView to have run first.
     */
    LookupPanel breedLookup;
    LookupPanel colorLookup;
    LookupPanel hairTypeLookup;

    /**
     * Creates every widget first and then configures and places them. Nothing here depends on the
     * species or on the animal being edited; that work is left to buildView and loadData.
     */
    public AnimalEditPanel()
    {
        ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings");
        birdBundle = ResourceBundle.getBundle("Modules/Tiere/GUI/VogelTable");
        parentMode = 0;
        AnimalEditPanel panel = this;
        // Each of the three parent-menu items gets its own listener class that is given this
        // panel.
        parentMenu = new JPopupMenu();
        panel.selectFromStockItem = new JMenuItem();
        panel.newItem = new JMenuItem();
        panel.removeItem = new JMenuItem();
        panel.contactsPanel = new JXTitledPanel();
        panel.breederPanel = new ContactPanel();
        panel.ownerPanel = new ContactPanel();
        panel.previousOwnerPanel = new ContactPanel();
        panel.mainPanel = new JPanel();
        panel.mainDataTitledPanel = new JXTitledPanel();
        panel.nameLabel = new JLabel();
        panel.namePanel = new JPanel();
        panel.checkNameButton = new JButton();
        panel.nameField = new JTextField();
        panel.callNameLabel = new JLabel();
        panel.callNameField = new ClearableTextField();
        panel.chipNumberLabel = new JLabel();
        panel.chipNumberField = new ClearableTextField();
        panel.studBookNumberLabel = new JLabel();
        panel.studBookNumberField = new NumberFieldPanel();
        panel.breedLabel = new JLabel();
        panel.breedPanel = new JPanel();
        panel.editBreedsButton = new JButton();
        panel.breedCombo = new JComboBox<>();
        panel.colorLabel = new JLabel();
        panel.colorPanel = new JPanel();
        panel.colorCombo = new JComboBox<>();
        panel.editColorsButton = new JButton();
        panel.hairTypeLabel = new JLabel();
        panel.hairTypePanel = new JPanel();
        panel.hairTypeCombo = new JComboBox<>();
        panel.editHairTypesButton = new JButton();
        panel.sexLabel = new JLabel();
        panel.sexCombo = new JComboBox<>();
        panel.fatherLabel = new JLabel();
        panel.fatherButton = new JButton();
        panel.motherLabel = new JLabel();
        panel.motherButton = new JButton();
        panel.activePanel = new JPanel();
        panel.activeCheckBox = new JCheckBox();
        panel.ownershipPanel = new JPanel();
        panel.ownAnimalCheckBox = new JCheckBox();
        panel.ownBreedingCheckBox = new JCheckBox();
        panel.bornLabel = new JLabel();
        panel.birthDateField = new DateTimePanel();
        panel.diedLabel = new JLabel();
        panel.deathDateField = new DateTimePanel();
        panel.purchaseLabel = new JLabel();
        panel.purchaseDateField = new DatePickerField();
        panel.surrenderLabel = new JLabel();
        panel.surrenderDateField = new DatePickerField();
        panel.sidePanel = new JPanel();
        panel.imageTitledPanel = new JXTitledPanel();
        panel.imageView = new JXImageView();
        panel.remarksTitledPanel = new JXTitledPanel();
        panel.remarksScrollPane = new JScrollPane();
        panel.remarksArea = new JTextArea();
        panel.infoTitledPanel = new JXTitledPanel();
        panel.infoCard = new InfoPanel();

        panel.selectFromStockItem.setIcon(new ImageIcon(panel.getClass().getResource("/smp1/suchen.png")));
        panel.selectFromStockItem.setText("Aus Bestand wählen");
        panel.selectFromStockItem.addActionListener(new StockSelectListener(panel));
        panel.parentMenu.add(panel.selectFromStockItem);
        panel.newItem.setIcon(new ImageIcon(panel.getClass().getResource("/smp1/neu.png")));
        panel.newItem.setText("Neu Anlegen");
        panel.newItem.addActionListener(new NewParentListener(panel));
        panel.parentMenu.add(panel.newItem);
        panel.removeItem.setIcon(new ImageIcon(panel.getClass().getResource("/smp1/loeschen.png")));
        panel.removeItem.setText("Entfernen");
        panel.removeItem.addActionListener(new RemoveParentListener(panel));
        panel.parentMenu.add(panel.removeItem);

        // Registers a component listener on the panel itself, built the same way as the menu
        // listeners with the panel passed in.
        panel.addComponentListener(new HiddenAdapter(panel));
        panel.setLayout(new BorderLayout());

        // The three contact panels are stacked top to bottom in a 3-by-1 grid in this order:
        // breeder, owner, previous owner. The whole block sits on the east side of the tab.
        panel.contactsPanel.setTitle("Kontakte");
        panel.contactsPanel.setPreferredSize(new Dimension(240, 210));
        panel.contactsPanel.getContentContainer().setLayout(new GridLayout(3, 1));
        panel.contactsPanel.getContentContainer().add(panel.breederPanel);
        panel.contactsPanel.getContentContainer().add(panel.ownerPanel);
        panel.contactsPanel.getContentContainer().add(panel.previousOwnerPanel);
        panel.add(panel.contactsPanel, "East");

        panel.mainPanel.setLayout(new BorderLayout());
        panel.mainDataTitledPanel.setTitle("Hauptdaten");
        panel.mainDataTitledPanel.setPreferredSize(new Dimension(350, 922));
        // Form layout with 70-pixel labels, 28-pixel rows and a 9-pixel gap between rows.
        // Components are added below in label/field order, one pair per row.
        FormularLayout layout;
        (layout = new FormularLayout()).setLabelWidth(70);
        layout.setRowHeight(28);
        layout.setRowGap(9);
        panel.mainDataTitledPanel.getContentContainer().setLayout(layout);

        // Right-aligns labels against their fields.
        panel.nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        ResourceBundle bundle = ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings");
        panel.nameLabel.setText(bundle.getString("NAME"));
        panel.mainDataTitledPanel.getContentContainer().add(panel.nameLabel);

        // The name field fills the row and the check button sits at its east edge.
        panel.namePanel.setLayout(new BorderLayout());
        panel.checkNameButton.setIcon(new ImageIcon(panel.getClass().getResource("/smpk/suchen.png")));
        panel.checkNameButton.setToolTipText("Prüfen, ob der Name bereits vergeben ist");
        panel.checkNameButton.setBorder(null);
        panel.checkNameButton.setFocusable(false);
        panel.checkNameButton.setMargin(new Insets(2, 1, 2, 1));
        panel.checkNameButton.addActionListener(new NameCheckListener(panel));
        panel.namePanel.add(panel.checkNameButton, "East");
        panel.namePanel.add(panel.nameField, "Center");
        panel.mainDataTitledPanel.getContentContainer().add(panel.namePanel);

        panel.callNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.callNameLabel.setText(bundle.getString("RUFNAME"));
        panel.mainDataTitledPanel.getContentContainer().add(panel.callNameLabel);
        panel.mainDataTitledPanel.getContentContainer().add(panel.callNameField);

        panel.chipNumberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.chipNumberLabel.setText("Chip-Nr.");
        panel.mainDataTitledPanel.getContentContainer().add(panel.chipNumberLabel);
        panel.mainDataTitledPanel.getContentContainer().add(panel.chipNumberField);

        panel.studBookNumberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.studBookNumberLabel.setText("ZB-Nr.");
        panel.mainDataTitledPanel.getContentContainer().add(panel.studBookNumberLabel);
        panel.mainDataTitledPanel.getContentContainer().add(panel.studBookNumberField);

        panel.breedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.breedLabel.setText(bundle.getString("RASSE"));
        panel.mainDataTitledPanel.getContentContainer().add(panel.breedLabel);

        // Breed, colour and hair type each use the same pattern: an etched combo box in the centre
        // and a small borderless "new" icon button to the east, with its own listener.
        panel.breedPanel.setLayout(new BorderLayout());

        panel.editBreedsButton.setIcon(new ImageIcon(panel.getClass().getResource("/smpk/neu.png")));
        panel.editBreedsButton.setToolTipText("Verfügbare Rassen bearbeiten");
        panel.editBreedsButton.setBorder(null);
        panel.editBreedsButton.setFocusable(false);
        panel.editBreedsButton.setMargin(new Insets(2, 1, 2, 1));
        panel.editBreedsButton.addActionListener(new BreedEditListener(panel));
        panel.breedPanel.add(panel.editBreedsButton, "East");

        panel.breedCombo.setBorder(BorderFactory.createEtchedBorder());
        panel.breedPanel.add(panel.breedCombo, "Center");
        panel.mainDataTitledPanel.getContentContainer().add(panel.breedPanel);

        panel.colorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.colorLabel.setText(bundle.getString("FARBE"));
        panel.mainDataTitledPanel.getContentContainer().add(panel.colorLabel);

        panel.colorPanel.setLayout(new BorderLayout());

        panel.colorCombo.setBorder(BorderFactory.createEtchedBorder());
        panel.colorPanel.add(panel.colorCombo, "Center");

        panel.editColorsButton.setIcon(new ImageIcon(panel.getClass().getResource("/smpk/neu.png")));
        panel.editColorsButton.setToolTipText("Verfügbare Farben bearbeiten");
        panel.editColorsButton.setBorder(null);
        panel.editColorsButton.setFocusable(false);
        panel.editColorsButton.setMargin(new Insets(2, 1, 2, 1));
        panel.editColorsButton.addActionListener(new EditButtonListener(panel));
        panel.colorPanel.add(panel.editColorsButton, "East");
        panel.mainDataTitledPanel.getContentContainer().add(panel.colorPanel);

        panel.hairTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.hairTypeLabel.setText("Haartyp");
        panel.mainDataTitledPanel.getContentContainer().add(panel.hairTypeLabel);

        panel.hairTypePanel.setLayout(new BorderLayout());

        panel.hairTypeCombo.setBorder(BorderFactory.createEtchedBorder());
        panel.hairTypePanel.add(panel.hairTypeCombo, "Center");

        panel.editHairTypesButton.setIcon(new ImageIcon(panel.getClass().getResource("/smpk/neu.png")));
        panel.editHairTypesButton.setToolTipText("Verfügbare Haartypen bearbeiten");
        panel.editHairTypesButton.setBorder(null);
        panel.editHairTypesButton.setFocusable(false);
        panel.editHairTypesButton.setMargin(new Insets(2, 1, 2, 1));
        panel.editHairTypesButton.addActionListener(new DeleteAnimalListener(panel));
        panel.hairTypePanel.add(panel.editHairTypesButton, "East");
        panel.mainDataTitledPanel.getContentContainer().add(panel.hairTypePanel);

        panel.sexLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.sexLabel.setText(bundle.getString("GESCHLECHT"));
        panel.mainDataTitledPanel.getContentContainer().add(panel.sexLabel);

        panel.sexCombo.setBorder(BorderFactory.createEtchedBorder());
        panel.mainDataTitledPanel.getContentContainer().add(panel.sexCombo);

        panel.fatherLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.fatherLabel.setText(bundle.getString("VATER"));
        panel.mainDataTitledPanel.getContentContainer().add(panel.fatherLabel);

        // Both parent buttons start with the bundle's "Waehlen" text. setFather and setMother
        // later replace it with the parent's toString() value, or with the literal "Wählen" when
        // the parent is cleared.
        panel.fatherButton.setText(bundle.getString("Waehlen"));
        panel.fatherButton.addActionListener(new PrintListener(panel));
        panel.mainDataTitledPanel.getContentContainer().add(panel.fatherButton);

        panel.motherLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.motherLabel.setText(bundle.getString("MUTTER"));
        panel.mainDataTitledPanel.getContentContainer().add(panel.motherLabel);

        panel.motherButton.setText(bundle.getString("Waehlen"));
        panel.motherButton.addActionListener(new SearchListener(panel));
        panel.mainDataTitledPanel.getContentContainer().add(panel.motherButton);

        // The "aktiv" checkbox goes into its own panel, which takes a row slot next to the
        // ownership panel below.
        panel.activeCheckBox.setText("aktiv");
        panel.activeCheckBox.setFocusable(false);

        GroupLayout layout1 = new GroupLayout(panel.activePanel);
        panel.activePanel.setLayout(layout1);
        // In these GroupLayout calls 32767 equals Short.MAX_VALUE and -2 equals
        // GroupLayout.PREFERRED_SIZE. Flexible gaps on both sides centre the 70-by-26 checkbox
        // inside a box of at least 70 by 28, the same size as the form's label width and row
        // height.
        layout1.setHorizontalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 70, 32767).addGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout1.createSequentialGroup().addGap(0, 0, 32767).addComponent(panel.activeCheckBox, -2, 70, -2).addGap(0, 0, 32767))));
        layout1.setVerticalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 28, 32767).addGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout1.createSequentialGroup().addGap(0, 1, 32767).addComponent(panel.activeCheckBox, -2, 26, -2).addGap(0, 1, 32767))));
        panel.mainDataTitledPanel.getContentContainer().add(panel.activePanel);

        // The two ownership checkboxes sit side by side and both start selected, so a new form
        // hides the breeder and owner panels until loadData sets the real values.
        panel.ownershipPanel.setLayout(new GridLayout(1, 2));

        panel.ownAnimalCheckBox.setSelected(true);
        panel.ownAnimalCheckBox.setText(bundle.getString("EIGENES_TIER"));
        panel.ownAnimalCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panel.ownAnimalCheckBox.setFocusable(false);
        panel.ownAnimalCheckBox.setMargin(new Insets(0, 0, 0, 0));
        panel.ownAnimalCheckBox.addActionListener(new OwnAnimalCheckBoxActionListener(panel));
        panel.ownershipPanel.add(panel.ownAnimalCheckBox);

        panel.ownBreedingCheckBox.setSelected(true);
        panel.ownBreedingCheckBox.setText(bundle.getString("EIGENE_ZUCHT"));
        panel.ownBreedingCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panel.ownBreedingCheckBox.setFocusable(false);
        panel.ownBreedingCheckBox.setMargin(new Insets(0, 0, 0, 0));
        panel.ownBreedingCheckBox.addActionListener(new OwnBreedingListener(panel));
        panel.ownershipPanel.add(panel.ownBreedingCheckBox);
        panel.mainDataTitledPanel.getContentContainer().add(panel.ownershipPanel);

        panel.bornLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.bornLabel.setText(bundle.getString("GEBOREN"));
        panel.mainDataTitledPanel.getContentContainer().add(panel.bornLabel);
        panel.mainDataTitledPanel.getContentContainer().add(panel.birthDateField);

        panel.diedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.diedLabel.setText("Gestorben");
        panel.mainDataTitledPanel.getContentContainer().add(panel.diedLabel);
        panel.mainDataTitledPanel.getContentContainer().add(panel.deathDateField);

        panel.purchaseLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.purchaseLabel.setText("Kauf");
        panel.mainDataTitledPanel.getContentContainer().add(panel.purchaseLabel);
        panel.mainDataTitledPanel.getContentContainer().add(panel.purchaseDateField);

        panel.surrenderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.surrenderLabel.setText("Abgabe");
        panel.mainDataTitledPanel.getContentContainer().add(panel.surrenderLabel);
        panel.mainDataTitledPanel.getContentContainer().add(panel.surrenderDateField);

        panel.mainPanel.add(panel.mainDataTitledPanel, "Center");

        // The side panel stacks the picture (north), the remarks (centre, taking the remaining
        // height) and the info card (south), and sits east of the main data.
        panel.sidePanel.setPreferredSize(new Dimension(215, 747));
        panel.sidePanel.setLayout(new BorderLayout());

        panel.imageTitledPanel.setTitle("Bild");
        panel.imageTitledPanel.setToolTipText("Zeigt ein Bild aus der Galerie an");
        panel.imageTitledPanel.setPreferredSize(new Dimension(150, 160));
        panel.imageTitledPanel.getContentContainer().setLayout(new BorderLayout());

        panel.imageView.addMouseListener(new ObjectMouseListener(panel));
        // The empty GroupLayout with zero-minimum, unbounded gaps lets the image view stretch to
        // whatever space the BorderLayout centre gives it.
        GroupLayout layout2 = new GroupLayout(panel.imageView);
        panel.imageView.setLayout(layout2);
        layout2.setHorizontalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, 32767));
        layout2.setVerticalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, 32767));

        panel.imageTitledPanel.getContentContainer().add(panel.imageView, "Center");
        panel.sidePanel.add(panel.imageTitledPanel, "North");

        panel.remarksTitledPanel.setTitle("Bemerkungen");
        panel.remarksTitledPanel.getContentContainer().setLayout(new BorderLayout());

        // Rows(1) keeps the text area's preferred height small, and word wrapping avoids
        // horizontal scrolling inside the scroll pane.
        panel.remarksArea.setColumns(20);
        panel.remarksArea.setLineWrap(true);
        panel.remarksArea.setRows(1);
        panel.remarksArea.setWrapStyleWord(true);
        panel.remarksScrollPane.setViewportView(panel.remarksArea);
        panel.remarksTitledPanel.getContentContainer().add(panel.remarksScrollPane, "Center");
        panel.sidePanel.add(panel.remarksTitledPanel, "Center");

        panel.infoTitledPanel.setTitle("Informationen");
        panel.infoTitledPanel.setToolTipText("Zeigt das aktuelle Alter, Gewicht und Größe an");
        panel.infoTitledPanel.setPreferredSize(new Dimension(150, 150));
        panel.infoTitledPanel.getContentContainer().setLayout(new BorderLayout());
        panel.infoTitledPanel.getContentContainer().add(panel.infoCard, "Center");
        panel.sidePanel.add(panel.infoTitledPanel, "South");
        panel.mainPanel.add(panel.sidePanel, "East");

        panel.add(panel.mainPanel, "Center");
    }

    @Override
    protected final String getTitle()
    {
        return "Hauptdaten";
    }

    @Override
    protected final void buildView()
    {
        // The label texts differ by species. Every non-mammal gets the alternative birth label
        // from birdBundle, and birds also get the alternative call-name label.
        if (!AnimalRecords.isMammal())
        {
            bornLabel.setText(birdBundle.getString("GEBOREN"));
        }
        if (AnimalRecords.isBird())
        {
            callNameLabel.setText(birdBundle.getString("RUFNAME"));
        }

        // Each lookup binds a combo box to the "TIER_COMBOS" source, using the key AnimalRecords
        // gives for breed, colour or hair type. storeData reads the selected ids back through
        // these objects.
        breedLookup = new LookupPanel(breedCombo, "TIER_COMBOS", "Modules.Tiere.GUI.TiereStrings", "val", AnimalRecords.getBreedKey());
        colorLookup = new LookupPanel(colorCombo, "TIER_COMBOS", "Modules.Tiere.GUI.TiereStrings", "val", AnimalRecords.getColorKey());
        hairTypeLookup = new LookupPanel(hairTypeCombo, "TIER_COMBOS", "Modules.Tiere.GUI.TiereStrings", "val", AnimalRecords.getHairTypeKey());
        // The hair type row is shown for mammals only. Its edit button is not hidden here.
        if (!AnimalRecords.isMammal())
        {
            hairTypeLabel.setVisible(false);
            hairTypeCombo.setVisible(false);
        }
        // Stud-book number checks look in table TIER_HAUPT, column NR, only among rows whose
        // TIERART equals the current species. The listener is given this panel.
        studBookNumberField.setIdSource("ZB-NR", studBookNumberLabel.getText());
        studBookNumberField.setCheckSource("TIER_HAUPT", "NR", "TIERART='" + AnimalRecords.species + "'", new AnimalSelectListener(this));

        // The add order fixes the index meaning used for category: 0 unknown, 1 male, 2 female.
        // The fourth entry, gelding at index 3, exists only for horses.
        sexCombo.addItem(AnimalRecords.unknownLabel);
        sexCombo.addItem(AnimalRecords.maleLabel);
        sexCombo.addItem(AnimalRecords.femaleLabel);
        if (AnimalRecords.isHorse())
        {
            sexCombo.addItem(AnimalRecords.geldingLabel);
        }

        if (AnimalRecords.speciesProtection)
        {
            activeCheckBox.setVisible(false);
        }

        // In read-only dialogs only the breed and colour edit buttons are disabled; the hair type
        // button keeps its state.
        if (!getDialog().isEditable())
        {
            editBreedsButton.setEnabled(false);
            editColorsButton.setEnabled(false);
        }

        // The three contact panels receive identical settings and differ only in their title.
        breederPanel.setValues("Züchter", false, false, true, 0, false);
        ownerPanel.setValues("Besitzer", false, false, true, 0, false);
        previousOwnerPanel.setValues("Vorbesitzer", false, false, true, 0, false);

        // The chip-number field's button gets a search icon and a check listener. For birds the
        // call-name field gets a ring-number check instead; for other species its button is
        // hidden.
        ChipNumberCheckListener chipListener = new ChipNumberCheckListener(this);
        chipNumberField.configureClearButton("/smpk/suchen.png", "Prüft, ob die Chip-Nr. bereits vergeben ist", chipListener);
        if (AnimalRecords.isBird())
        {
            RingNumberCheckListener ringListener = new RingNumberCheckListener(this);
            callNameField.configureClearButton("/smpk/suchen.png", "Prüft, ob die Ring-Nr. bereits vergeben ist", ringListener);
        }
        else
        {
            callNameField.hideClearButton(false);
        }
    }

    /**
     * Called when the dialog saves or switches records: writes the form back into the animal.
     */
    @Override
    protected final void clear()
    {
        storeData();
    }

    @Override
    protected final void onShown()

    {
        // Hands the animal being edited to the info card each time the tab is shown.
        Animal animal = (Animal) this.getData();
        infoCard.showFlightDetails(animal);

    }

    /**
     * Copies every widget value into the Animal from getData, in place. It is also called before
     * selecting or creating a parent, so values typed so far are not lost.
     */
    final void storeData()
    {
        Animal animal;
        (animal = (Animal) this.getData()).active = activeCheckBox.isSelected();
        animal.name = nameField.getText();
        animal.nickname = callNameField.getText();
        animal.registrationNumber = studBookNumberField.getText();
        // The chip-number field is stored in the animal's comment field, and loadData reads it
        // back from there.
        animal.comment = chipNumberField.getText();
        // ownedByUs comes from the own-breeding box and bredByUs from the own-animal box. loadData
        // uses the same pairing in reverse, so a round trip keeps both flags.
        animal.ownedByUs = ownBreedingCheckBox.isSelected();
        animal.bredByUs = ownAnimalCheckBox.isSelected();
        animal.remarks = remarksArea.getText();
        // The category is the raw combo index, so changing the item order in buildView changes
        // what stored values mean.
        animal.category = sexCombo.getSelectedIndex();
        animal.surrenderDate = surrenderDateField.getDate();
        animal.purchaseDate = purchaseDateField.getDate();
        animal.breed = breedLookup.getSelectedId();
        animal.color = colorLookup.getSelectedId();
        animal.hairType = hairTypeLookup.getSelectedId();
        animal.birthDate = birthDateField.getDate();
        animal.deathDate = deathDateField.getDate();
        animal.breederId = breederPanel.getContactId();
        animal.ownerId = ownerPanel.getContactId();
        animal.secondaryId = previousOwnerPanel.getContactId();

        // When a flag is set, its contact panel is hidden, and the id is forced to 0 so any
        // contact chosen earlier is not kept. For example, with bredByUs true and breeder contact
        // 42 selected, breederId is stored as 0.
        if (animal.bredByUs)
        {
            animal.breederId = 0;
        }
        if (animal.ownedByUs)
        {
            animal.ownerId = 0;
        }
        nameField.requestFocus();
    }

    /**
     * Opens a nested edit dialog for a new Animal meant to become the current animal's father or
     * mother. If it is saved with an id, that id is linked as the parent and the edit dialog is
     * shown again for the current animal. createParent passes null as the name, so the new animal
     * keeps its default name.
     */
    private void selectParent(String name)
    {
        Animal animal = (Animal) this.getData();
        Animal animal2 = new Animal();
        // Stores the form first so the breed, active and ownership flags copied below reflect
        // unsaved edits.
        storeData();
        // parentMode 1 or 2 equals the sex index for male or female, so the new parent starts with
        // the matching sex.
        animal2.category = parentMode;
        // The mode is captured before the nested dialog runs and restored afterwards, so the
        // father/mother decision below uses the mode in force when this started.
        int mode = parentMode;
        animal2.breed = animal.breed;
        // Builds the dialog title, for example "Vater von " plus the child's display name when the
        // mode is 1. With mode 0 only the " von ..." part remains.
        String stringBuffer = new StringBuilder(" von ").append(animal.getDisplayName()).toString();
        if (parentMode == 1)
        {
            stringBuffer = new StringBuilder("Vater").append(stringBuffer).toString();
        }
        else if (parentMode == 2)
        {
            stringBuffer = new StringBuilder("Mutter").append(stringBuffer).toString();
        }
        animal2.active = animal.active;
        if (name != null)
        {
            animal2.name = name.trim();
        }
        animal2.bredByUs = animal.bredByUs;
        animal2.ownedByUs = animal.ownedByUs;
        animal2.loadChildren();
        boolean saved;
        // Returns without linking anything when the nested dialog reports it was not saved.
        if (!(saved = EditDialog.showDialog(null, stringBuffer, AnimalEditPage.class, animal2, true, AnimalEditPanel.class, true, true, this.isEditable())))
        {
            return;
        }
        parentMode = mode;
        // An itemId of 0 or less means the new animal has no stored id, so nothing is linked.
        if (animal2.itemId > 0)
        {
            if (parentMode == 1)
            {
                animal.setFatherId(animal2.itemId);
            }
            else if (parentMode == 2)
            {
                animal.setMotherId(animal2.itemId);
            }
        }
        EditDialog.showDialog(null, AnimalEditPage.class, animal, false, AnimalEditPanel.class, this.isEditable());
    }

    /**
     * A null father clears the link by setting id 0 and resetting the button text. Otherwise the
     * button shows the father and his itemId is stored. setMother below works the same way for the
     * mother.
     */
    private void setFather(Animal father)
    {
        Animal animal = (Animal) this.getData();
        if (father != null)
        {
            fatherButton.setText(father.toString());
            animal.setFatherId(father.itemId);
        }
        else
        {
            fatherButton.setText("Wählen");
            animal.setFatherId(0);
        }
    }

    private void setMother(Animal mother)
    {
        Animal animal = (Animal) this.getData();
        if (mother != null)
        {
            motherButton.setText(mother.toString());
            animal.setMotherId(mother.itemId);
        }
        else
        {
            motherButton.setText("Wählen");
            animal.setMotherId(0);
        }
    }


    /**
     * Fills every widget from the Animal returned by getData, then sets breeder and owner panel
     * visibility from the loaded ownership flags, because setSelected does not fire the
     * checkboxes' action listeners.
     */
    @Override
    protected final void loadData()
    {
        Animal animal = (Animal) this.getData();
        // Gives the stud-book field the current id before its text is set, so a duplicate-number
        // check can skip this animal's own row.
        studBookNumberField.setCurrentId(animal.itemId);
        activeCheckBox.setSelected(animal.active);
        // A stored name of "-" appears as an empty field. storeData then saves whatever the field
        // holds, so an untouched "-" comes back as an empty string.
        if ((animal.name != null) && (animal.name.equals("-")))
        {
            nameField.setText("");
        }
        else
        {
            nameField.setText(animal.name);
        }
        callNameField.setText(animal.nickname);
        studBookNumberField.setText(animal.registrationNumber);
        chipNumberField.setText(animal.comment);
        breederPanel.setContactId(animal.breederId);
        ownerPanel.setContactId(animal.ownerId);
        previousOwnerPanel.setContactId(animal.secondaryId);
        ownAnimalCheckBox.setSelected(animal.bredByUs);
        ownBreedingCheckBox.setSelected(animal.ownedByUs);
        colorLookup.selectById(animal.color);
        breedLookup.selectById(animal.breed);
        hairTypeLookup.selectById(animal.hairType);
        remarksArea.setText(animal.remarks);
        // Assumes the category is a valid index for the combo as built in buildView, for example 0
        // to 2, or 0 to 3 for horses.
        sexCombo.setSelectedIndex(animal.category);
        surrenderDateField.setDate(animal.surrenderDate);
        purchaseDateField.setDate(animal.purchaseDate);
        setFather(animal.getFather());
        setMother(animal.getMother());
        birthDateField.setDate(animal.birthDate);
        deathDateField.setDate(animal.deathDate);
        imageView.setImage(animal.getImage(false));

        breederPanel.setVisible(!ownAnimalCheckBox.isSelected());
        ownerPanel.setVisible(!ownBreedingCheckBox.isSelected());
    }

    /**
     * Stores the form first so the birth date and id used as filters are current. The chooser is
     * limited to animals born before this one, excludes the animal itself, and only allows the sex
     * that matches parentMode. If it returns neither a selected animal nor a positive id, or is
     * cancelled, nothing changes, and with parentMode 0 no chooser opens at all.
     */
    static void selectParentFromStock(AnimalEditPanel panel, ActionEvent event)
    {
        Animal animal = (Animal) panel.getData();
        panel.storeData();
        TierSearchPanel chooser;
        (chooser = new TierSearchPanel(false, false, false)).setParentSelection(true);
        chooser.setBornBefore(animal.birthDate);
        chooser.setExcludedId(animal.itemId);
        if (panel.parentMode == 1)
        {
            chooser.setSex(1);
            if (FormDialog.showForm(chooser))
            {
                // A selected animal object is preferred. Otherwise a positive pick id is resolved
                // through AnimalRecords.findById.
                if (chooser.getSelectedAnimal() != null)
                {
                    panel.setFather(chooser.getSelectedAnimal());
                    return;
                }
                int id;
                if ((id = chooser.getPickResult()) > 0)
                {
                    panel.setFather(AnimalRecords.findById(id));
                    return;
                }
            }
        }
        else if (panel.parentMode == 2)
        {
            chooser.setSex(2);
            if (FormDialog.showForm(chooser))
            {
                if (chooser.getSelectedAnimal() != null)
                {
                    panel.setMother(chooser.getSelectedAnimal());
                    return;
                }
                int id;
                if ((id = chooser.getPickResult()) > 0)
                {
                    panel.setMother(AnimalRecords.findById(id));
                }
            }
        }
    }

    static void createParent(AnimalEditPanel panel, ActionEvent event)
    {
        panel.selectParent((String) null);
    }

    /**
     * Clears only the parent named by parentMode; with mode 0 nothing is removed.
     */
    static void removeParent(AnimalEditPanel panel, ActionEvent event)
    {
        if (panel.parentMode == 1)
        {
            panel.setFather((Animal) null);
            return;
        }
        if (panel.parentMode == 2)
        {
            panel.setMother((Animal) null);
        }
    }

    /**
     * Writes the form into the animal whenever the component event it receives is handled, so
     * later reads of the Animal see the edits.
     */
    static void panelHidden(AnimalEditPanel panel, ComponentEvent event)
    {
        panel.storeData();
    }

    static void checkName(AnimalEditPanel panel, ActionEvent event)
    {
        // Copies the typed name into the animal, then searches other rows (id not equal to this
        // one) of the same species with that exact name. Single quotes are doubled for the SQL
        // literal, so Bo's becomes Bo''s. An empty name skips the query.
        Animal animal;
        (animal = (Animal) panel.getData()).name = panel.nameField.getText();
        // null when the name is empty or no other animal of this species uses it
        String found = animal.name.isEmpty() ? null
                : NumberParser.join(AnimalRecords.queryAnimals("SELECT * FROM TIER_HAUPT WHERE id<>" + animal.itemId
                + " AND name='" + animal.name.replace("'", "''") + "' AND TIERART='" + AnimalRecords.species + "'"), "\n", true);
        // A null result reports the name as free; otherwise a warning lists the matching animals,
        // one per line.
        if (found == null)
        {
            Dialogs.showInfo("Der Name " + animal.name + " ist noch nicht vergeben.");
            return;
        }
        AppUtils.showWarning(null, "Der Name " + animal.name + " ist bereits vergeben:\n" + found);
    }

    /**
     * Opens the breed lookup's dialog. editColors and editHairTypes below do the same for their
     * lookups.
     */
    static void editBreeds(AnimalEditPanel panel, ActionEvent event)
    {
        panel.breedLookup.showDialog();
    }

    static void editColors(AnimalEditPanel panel, ActionEvent event)
    {
        panel.colorLookup.showDialog();
    }

    static void editHairTypes(AnimalEditPanel panel, ActionEvent event)
    {
        panel.hairTypeLookup.showDialog();
    }

    /**
     * Marks the father as the target before showing the shared menu. The menu opens at the pointer
     * when it is over the panel; getMousePosition returns null otherwise, for example after
     * keyboard activation, and the menu then drops below the father button.
     */
    static void chooseFather(AnimalEditPanel panel, ActionEvent event)
    {
        panel.parentMode = 1;
        Point mouse = panel.getMousePosition();
        if (mouse != null)
        {
            panel.parentMenu.show(panel, mouse.x, mouse.y);
        }
        else
        {
            panel.parentMenu.show(panel.fatherButton, 0, panel.fatherButton.getHeight());
        }
    }

    /**
     * Same as chooseFather with mode 2, falling back to a position below the mother button.
     */
    static void chooseMother(AnimalEditPanel panel, ActionEvent event)
    {
        panel.parentMode = 2;
        Point mouse = panel.getMousePosition();
        if (mouse != null)
        {
            panel.parentMenu.show(panel, mouse.x, mouse.y);
        }
        else
        {
            panel.parentMenu.show(panel.motherButton, 0, panel.motherButton.getHeight());
        }
    }

    /**
     * Keeps the breeder panel visible only while the own-animal box is cleared, matching the id
     * that storeData zeroes.
     */
    static void ownAnimalChanged(AnimalEditPanel panel, ActionEvent event)
    {
        panel.breederPanel.setVisible(!panel.ownAnimalCheckBox.isSelected());
    }

    /**
     * Keeps the owner panel visible only while the own-breeding box is cleared, matching the id
     * that storeData zeroes.
     */
    static void ownBreedingChanged(AnimalEditPanel panel, ActionEvent event)
    {
        panel.ownerPanel.setVisible(!panel.ownBreedingCheckBox.isSelected());
    }

    /**
     * A double click or a right-button click shows a hint that the picture is chosen in the
     * gallery. Other clicks do nothing.
     */
    static void imageClicked(AnimalEditPanel panel, MouseEvent event)
    {
        if (event.getClickCount() == 2 || event.getButton() == MouseEvent.BUTTON3)
        {
            Dialogs.showInfo("Das hier angezeigte Bild kann in der Bildergalerie festgelegt werden.\n(Rechtsklick auf ein Bild -> Als Hauptbild verwenden)");
        }
    }

}
