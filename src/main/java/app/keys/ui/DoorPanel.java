/*
 * Provides the door page of the locking administration: a searchable door list, an edit form for
 * one door, and two tabs listing the keys that open that door and the contacts holding such keys.
 * The constructor only builds and lays out Swing components and attaches forwarder listeners.
 * initialize then binds the three DataTable controllers to their SQL tables. render, searchDoors
 * and fillForm reload the list and the form. onDoorSelectionChanged sets selectedDoor from the
 * door table's selected id, and refreshRelatedLists turns that door's id and cylinder id into the
 * where clauses of the key and access tables. The static on* handlers take the panel as an
 * explicit argument, save through Door, KeyDoor and the controllers, and switch to other pages for
 * navigation.
 */
package app.keys.ui;

import app.ui.ModuleRegistry;
import Layouts.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import Control.data.Settings;
import Tools.QueryBuilder;
import Tools.NumberParser;
import Tools.dialogs.SelectionDialog;
import Tools.widget.Dialogs;
import Tools.renderers.DataTable;
import Tools.datepicker.HorizontalToolBar;
import Tools.tabs.TabPage;
import app.locking.Building;
import app.locking.ContactName;
import app.locking.Cylinder;
import app.locking.Door;
import app.locking.GroupSubgroup;
import app.locking.Key;
import app.locking.KeyDoor;
import app.locking.KeyType;
import app.locking.LockingSystem;
import app.contacts.AppUtils;
import app.ui.MainFrame;
import app.ui.InfoPopup;
import app.model.ComboItem;

public class DoorPanel extends TabPage {
    /**
     * Door whose cylinder, lock system, keys and access list are shown. onDoorSelectionChanged
     * replaces it, and refreshRelatedLists returns at once when it is null. The handlers below
     * treat an id of zero or less as "no door selected" and show a popup or do nothing.
     */
    Door selectedDoor = new Door();
    private JButton printButton;
    private JButton deleteButton;
    private JButton newButton;
    private JButton saveButton;
    private JLabel doorListLabel;
    private JLabel keyListLabel;
    private JLabel personListLabel;
    private JButton toOwnerButton;
    private JButton keyProtocolButton;
    private JButton accessProtocolButton;
    private JButton toKeyButton;
    private JButton assignKeysButton;
    private JComboBox cylinderFilterCombo;
    JComboBox buildingCombo;
    private JComboBox buildingSearchCombo;
    JComboBox cylinderCombo;
    JTextArea remarksArea;
    JTextField roomNameField;
    JTextField roomNumberField;
    private JTextField lockSystemField;
    JTextField floorField;
    private JTextField searchField;
    JTextField doorNameField;
    private JPanel filterPanel;
    private JLabel filterLabel;
    private JLabel remarksLabel;
    private JLabel buildingLabel;
    private JLabel searchBuildingLabel;
    private JLabel roomLabel;
    private JLabel roomNumberLabel;
    private JLabel lockSystemLabel;
    private JLabel floorLabel;
    private JLabel searchLabel;
    private JLabel doorNameLabel;
    private JLabel cylinderLabel;
    private JPanel accessTab;
    private JPanel eastPanel;
    private JPanel editPanel;
    private JPanel mainPanel;
    private JPanel keyTab;
    private JPanel doorListPanel;
    private JScrollPane remarksScroll;
    private JScrollPane accessScroll;
    private JScrollPane keyScroll;
    private JScrollPane doorScroll;
    JXTable accessTable;
    JXTable keyTable;
    JXTable doorTable;
    private JToolBar keyToolBar;
    private JToolBar accessToolBar;
    private HorizontalToolBar mainToolBar;
    private JTabbedPane tabs;
    /**
     * Controllers that bind each JXTable to its SQL source. initialize gives each one its table,
     * table name, alias and columns. Later code only changes the where clause and then calls load,
     * or calls reset.
     */
    DataTable doorTableController = new DataTable();
    DataTable keyTableController = new DataTable();
    DataTable accessTableController = new DataTable();

    /**
     * Builds the component tree. The panel's own GroupLayout stacks mainPanel (door list plus edit
     * column) above the tab pane. Inside mainPanel, the edit column sits East and the door list
     * sits Center. No data is loaded here; tables get empty models, and combo boxes stay empty
     * until initialize or render fills them.
     */
    public DoorPanel() {
        this.mainPanel = new JPanel();
        this.eastPanel = new JPanel();
        this.mainToolBar = new HorizontalToolBar();
        this.newButton = new JButton();
        this.saveButton = new JButton();
        this.deleteButton = new JButton();
        this.printButton = new JButton();
        this.editPanel = new JPanel();
        this.remarksScroll = new JScrollPane();
        this.remarksArea = new JTextArea();
        this.remarksLabel = new JLabel();
        this.roomNumberField = new JTextField();
        this.roomNumberLabel = new JLabel();
        this.roomLabel = new JLabel();
        this.floorLabel = new JLabel();
        this.buildingLabel = new JLabel();
        this.doorNameLabel = new JLabel();
        this.doorNameField = new JTextField();
        this.buildingCombo = new JComboBox<>();
        this.floorField = new JTextField();
        this.roomNameField = new JTextField();
        this.filterPanel = new JPanel();
        this.filterLabel = new JLabel();
        this.cylinderFilterCombo = new JComboBox<>();
        this.cylinderLabel = new JLabel();
        this.cylinderCombo = new JComboBox<>();
        this.lockSystemLabel = new JLabel();
        this.lockSystemField = new JTextField();
        this.doorListPanel = new JPanel();
        this.doorScroll = new JScrollPane();
        this.doorTable = new JXTable();
        this.buildingSearchCombo = new JComboBox<>();
        this.searchBuildingLabel = new JLabel();
        this.searchLabel = new JLabel();
        this.searchField = new JTextField();
        this.doorListLabel = new JLabel();
        this.tabs = new JTabbedPane();
        this.keyTab = new JPanel();
        this.keyScroll = new JScrollPane();
        this.keyTable = new JXTable();
        this.keyListLabel = new JLabel();
        this.keyToolBar = new JToolBar();
        this.assignKeysButton = new JButton();
        this.keyProtocolButton = new JButton();
        this.toKeyButton = new JButton();
        this.accessTab = new JPanel();
        this.accessScroll = new JScrollPane();
        this.accessTable = new JXTable();
        this.personListLabel = new JLabel();
        this.accessToolBar = new JToolBar();
        this.accessProtocolButton = new JButton();
        this.toOwnerButton = new JButton();
        // The BorderLayout leaves a 1 px gap between regions. eastPanel is added East and
        // doorListPanel Center, so the door list receives whatever width the edit column leaves.
        this.mainPanel.setLayout(new BorderLayout(1, 1));
        this.mainToolBar.setRollover(true);
        // Every toolbar button gets the same setup: icon loaded from the classpath folder /smp1,
        // text centered below the icon, and not focusable, so a click leaves keyboard focus in the
        // form. getResource returns null when the named image is not on the classpath.
        this.newButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/neu.png")));
        this.newButton.setText("Neu");
        this.newButton.setToolTipText("eine neue T\u00fcr eingeben");
        this.newButton.setFocusable(false);
        this.newButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.newButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Each forwarder is constructed with this panel, matching the static handlers below, which
        // take the panel as their first argument instead of running as instance methods.
        this.newButton.addActionListener(new OnNewActionForwarder (this));
        this.mainToolBar.add(this.newButton);
        this.saveButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/speichern.png")));
        this.saveButton.setText("Speichern");
        this.saveButton.setToolTipText("\u00c4nderungen speichern");
        this.saveButton.setFocusable(false);
        this.saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.saveButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.saveButton.addActionListener(new OnSaveActionForwarder (this));
        this.mainToolBar.add(this.saveButton);
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/loeschen.png")));
        this.deleteButton.setText("L\u00f6schen");
        this.deleteButton.setToolTipText("markierte T\u00fcr l\u00f6schen");
        this.deleteButton.setFocusable(false);
        this.deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.deleteButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.deleteButton.addActionListener(new OnDeleteActionForwarder (this));
        this.mainToolBar.add(this.deleteButton);
        this.printButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/drucken.png")));
        this.printButton.setText("Drucken");
        this.printButton.setToolTipText("T\u00fcrliste drucken");
        this.printButton.setFocusable(false);
        this.printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.printButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.printButton.addActionListener(new OnPrintActionForwarder (this));
        this.mainToolBar.add(this.printButton);
        // The titled border groups the fields that onSave reads back into a Door. Each field here
        // maps to one Door attribute in fillForm and onSave.
        this.editPanel.setBorder(BorderFactory.createTitledBorder("T\u00fcr bearbeiten"));
        this.remarksArea.setColumns(20);
        this.remarksArea.setLineWrap(true);
        this.remarksArea.setRows(5);
        this.remarksArea.setToolTipText("Bemerkungen zu dieser T\u00fcr");
        this.remarksArea.setWrapStyleWord(true);
        this.remarksScroll.setViewportView(this.remarksArea);
        this.remarksLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.remarksLabel.setText("Bemerkungen");
        this.roomNumberField.setToolTipText("Raumnummer des Raums zu dem diese T\u00fcr geh\u00f6rt");
        this.roomNumberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.roomNumberLabel.setText("Raum-Nr.");
        this.roomLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.roomLabel.setText("Raum");
        this.floorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.floorLabel.setText("Stockwerk");
        this.buildingLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.buildingLabel.setText("Geb\u00e4ude");
        this.doorNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.doorNameLabel.setText("T\u00fcrbezeichnung");
        this.doorNameField.setToolTipText("Bezeichnung dieser T\u00fcr");
        this.buildingCombo.setToolTipText("gibt an in welchem Geb\u00e4ude sich diese T\u00fcr befindet");
        this.floorField.setToolTipText("gibt an in welchem Stockwerk sich diese T\u00fcr befindet");
        this.roomNameField.setToolTipText("Bezeichnung des Raums zu dem diese T\u00fcr geh\u00f6rt");

        // The filter panel holds the lock-system filter, the cylinder combo and the read-only
        // lock-system display, with a gap of 8 configured before the components are added.
        VerticalLayout verticalLayout;
        (verticalLayout = new VerticalLayout ()).setGap(8);
        this.filterPanel.setLayout(verticalLayout);
        this.filterLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.filterLabel.setText("Filter: Schlie\u00dfanlage");
        this.filterPanel.add(this.filterLabel);
        this.cylinderFilterCombo.setToolTipText("filtert das Auswahlfeld f\u00fcr den Zylinder vor");
        // The lock-system filter combo only narrows the entries of cylinderCombo. Its value is
        // never stored on the door; onSave reads only cylinderCombo.
        this.cylinderFilterCombo.addActionListener(new OnLockSystemFilterChangedActionForwarder (this));
        this.filterPanel.add(this.cylinderFilterCombo);
        this.cylinderLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.cylinderLabel.setText("Zylinder");
        this.filterPanel.add(this.cylinderLabel);
        this.cylinderCombo.setToolTipText("gibt an welcher Zylinder in diese T\u00fcr eingebaut ist");
        this.filterPanel.add(this.cylinderCombo);
        this.lockSystemLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.lockSystemLabel.setText("geh\u00f6rt zu Schlie\u00dfanlage");
        this.filterPanel.add(this.lockSystemLabel);
        // Read-only because fillForm derives its text from the door's cylinder. The mouse listener
        // lets a double click on it open the lock system page, through onLockSystemFieldClicked.
        this.lockSystemField.setEditable(false);
        this.lockSystemField.setToolTipText("gibt an zu welcher Schlie\u00dfanlage diese T\u00fcr geh\u00f6rt");
        this.lockSystemField.addMouseListener(new OnLockSystemFieldMouseForwarder (this));
        this.filterPanel.add(this.lockSystemField);

        GroupLayout editLayout = new GroupLayout(this.editPanel);
        this.editPanel.setLayout(editLayout);
        // In GroupLayout, -2 is PREFERRED_SIZE, -1 is DEFAULT_SIZE and 32767 is Short.MAX_VALUE.
        // So every label is fixed at 90 px, each field starts at 241 px and may grow, and the
        // building combo's minimum of 0 lets it shrink below its preferred width.
        editLayout.setHorizontalGroup(editLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, editLayout.createSequentialGroup().addContainerGap().addGroup(editLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.filterPanel, GroupLayout.Alignment.LEADING, -2, 341, 32767).addGroup(GroupLayout.Alignment.LEADING, editLayout.createSequentialGroup().addComponent(this.doorNameLabel, -2, 90, -2).addGap(10, 10, 10).addComponent(this.doorNameField, -1, 241, 32767)).addGroup(GroupLayout.Alignment.LEADING, editLayout.createSequentialGroup().addComponent(this.buildingLabel, -2, 90, -2).addGap(10, 10, 10).addComponent(this.buildingCombo, 0, 241, 32767)).addGroup(GroupLayout.Alignment.LEADING, editLayout.createSequentialGroup().addComponent(this.floorLabel, -2, 90, -2).addGap(10, 10, 10).addComponent(this.floorField, -1, 241, 32767)).addGroup(GroupLayout.Alignment.LEADING, editLayout.createSequentialGroup().addComponent(this.roomLabel, -2, 90, -2).addGap(10, 10, 10).addComponent(this.roomNameField, -1, 241, 32767)).addGroup(GroupLayout.Alignment.LEADING, editLayout.createSequentialGroup().addGroup(editLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(this.roomNumberLabel, -1, 90, 32767).addComponent(this.remarksLabel, -1, -1, 32767)).addGap(10, 10, 10).addGroup(editLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.remarksScroll, -1, 241, 32767).addComponent(this.roomNumberField, GroupLayout.Alignment.LEADING, -1, 241, 32767)))).addContainerGap()));
        // Vertically, each label row is fixed at 20 px with 10 px between rows. The filter panel
        // is fixed at 160 px, and the closing container gap (up to Short.MAX_VALUE) absorbs any
        // extra height instead of stretching the fields.
        editLayout.setVerticalGroup(editLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(editLayout.createSequentialGroup().addContainerGap().addGroup(editLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.doorNameLabel, -2, 20, -2).addComponent(this.doorNameField, -2, -1, -2)).addGap(10, 10, 10).addGroup(editLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.buildingLabel, -2, 20, -2).addComponent(this.buildingCombo, -2, 20, -2)).addGap(10, 10, 10).addGroup(editLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.floorLabel, -2, 20, -2).addComponent(this.floorField, -2, -1, -2)).addGap(10, 10, 10).addGroup(editLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.roomLabel, -2, 20, -2).addComponent(this.roomNameField, -2, -1, -2)).addGap(10, 10, 10).addGroup(editLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.roomNumberLabel, -2, 20, -2).addComponent(this.roomNumberField, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(editLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.remarksLabel, -2, 20, -2).addComponent(this.remarksScroll, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.filterPanel, -2, 160, -2).addContainerGap(-1, 32767)));
        GroupLayout eastLayout = new GroupLayout(this.eastPanel);
        this.eastPanel.setLayout(eastLayout);
        eastLayout.setHorizontalGroup(eastLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(eastLayout.createSequentialGroup().addContainerGap().addGroup(eastLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(eastLayout.createSequentialGroup().addComponent(this.editPanel, -1, -1, 32767).addGap(10, 10, 10)).addComponent(this.mainToolBar, -1, 383, 32767))));
        // The toolbar is pinned to 67 px high, and the edit panel takes the remaining height of
        // the east column.
        eastLayout.setVerticalGroup(eastLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(eastLayout.createSequentialGroup().addContainerGap().addComponent(this.mainToolBar, -2, 67, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.editPanel, -1, -1, 32767)));
        this.mainPanel.add(this.eastPanel, "East");
        this.doorListPanel.setBorder(BorderFactory.createEtchedBorder());
        // This size is only a preference. As the Center component of mainPanel, the list still
        // receives all width that the East panel leaves over.
        this.doorListPanel.setPreferredSize(new Dimension(200, 647));
        // The three tables start with no columns and no rows; their columns come from the
        // DataTable setup done in initialize.
        this.doorTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        this.doorScroll.setViewportView(this.doorTable);
        this.buildingSearchCombo.setToolTipText("gibt an in welchem Geb\u00e4ude sich die gesuchte T\u00fcr befindet");
        this.buildingSearchCombo.setDoubleBuffered(true);
        // Any change of the building search selection reruns searchDoors, including selection
        // changes made while render rebuilds this combo's model.
        this.buildingSearchCombo.addActionListener(new OnSearchBuildingChangedActionForwarder (this));
        this.searchBuildingLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.searchBuildingLabel.setText("Geb\u00e4ude");
        this.searchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.searchLabel.setText("Suche");
        this.searchField.setToolTipText("Bezeichnung der gesuchten T\u00fcr");
        // A key listener rather than a document listener, so onSearchKeyReleased can choose
        // between instant search and searching only on Enter.
        this.searchField.addKeyListener(new OnSearchKeyForwarder (this));
        this.doorListLabel.setText("Liste der T\u00fcren");
        GroupLayout doorListLayout = new GroupLayout(this.doorListPanel);
        this.doorListPanel.setLayout(doorListLayout);
        doorListLayout.setHorizontalGroup(doorListLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, doorListLayout.createSequentialGroup().addContainerGap().addGroup(doorListLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.doorScroll, GroupLayout.Alignment.LEADING, -1, 311, 32767).addGroup(GroupLayout.Alignment.LEADING, doorListLayout.createSequentialGroup().addComponent(this.searchLabel, -2, 80, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.searchField, -1, 221, 32767)).addGroup(GroupLayout.Alignment.LEADING, doorListLayout.createSequentialGroup().addGroup(doorListLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.doorListLabel).addComponent(this.searchBuildingLabel, -2, 80, -2)).addGap(10, 10, 10).addComponent(this.buildingSearchCombo, 0, 221, 32767))).addContainerGap()));
        doorListLayout.setVerticalGroup(doorListLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(doorListLayout.createSequentialGroup().addContainerGap().addGroup(doorListLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.searchLabel, -2, 20, -2).addComponent(this.searchField, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(doorListLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.searchBuildingLabel, -2, 20, -2).addComponent(this.buildingSearchCombo, -2, 20, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.doorListLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.doorScroll, -1, 416, 32767).addContainerGap()));
        this.mainPanel.add(this.doorListPanel, "Center");
        this.tabs.setFont(new Font("Tahoma", Font.BOLD, 11));
        this.keyTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        // Mouse clicks on the key table are routed to onKeyTableClicked, which acts only on double
        // clicks.
        this.keyTable.addMouseListener(new OnKeyTableMouseForwarder (this));
        this.keyScroll.setViewportView(this.keyTable);
        this.keyListLabel.setText("Schl\u00fcssel die diese T\u00fcr \u00f6ffnen");
        this.keyToolBar.setFloatable(false);
        this.keyToolBar.setRollover(true);
        this.assignKeysButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/auswahlliste.png")));
        this.assignKeysButton.setText("Schl\u00fcssel zuweisen");
        this.assignKeysButton.setToolTipText("festlegen welche Schl\u00fcssel in die markierte T\u00fcr passen");
        this.assignKeysButton.setFocusable(false);
        this.assignKeysButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.assignKeysButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.assignKeysButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.assignKeysButton.addActionListener(new OnAssignKeysActionForwarder (this));
        this.keyToolBar.add(this.assignKeysButton);
        this.keyProtocolButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/oeffnenDatei.png")));
        this.keyProtocolButton.setText("Zum Protokoll");
        this.keyProtocolButton.setToolTipText("Protokoll f\u00fcr den markierten Schl\u00fcssel anzeigen");
        this.keyProtocolButton.setFocusable(false);
        this.keyProtocolButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.keyProtocolButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.keyProtocolButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.keyProtocolButton.addActionListener(new OnKeyProtocolActionForwarder (this));
        this.keyToolBar.add(this.keyProtocolButton);
        this.toKeyButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/aktualisieren.png")));
        this.toKeyButton.setText("Zum Schl\u00fcssel");
        this.toKeyButton.setToolTipText("zum markierten Schl\u00fcssel wechseln");
        this.toKeyButton.setFocusable(false);
        this.toKeyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.toKeyButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.toKeyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.toKeyButton.addActionListener(new OnToKeyActionForwarder (this));
        this.keyToolBar.add(this.toKeyButton);
        GroupLayout keyTabLayout = new GroupLayout(this.keyTab);
        this.keyTab.setLayout(keyTabLayout);
        keyTabLayout.setHorizontalGroup(keyTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, keyTabLayout.createSequentialGroup().addContainerGap().addGroup(keyTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.keyScroll, GroupLayout.Alignment.LEADING, -1, 684, 32767).addComponent(this.keyListLabel, GroupLayout.Alignment.LEADING).addComponent(this.keyToolBar, -1, 684, 32767)).addContainerGap()));
        keyTabLayout.setVerticalGroup(keyTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(keyTabLayout.createSequentialGroup().addContainerGap().addComponent(this.keyListLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.keyScroll, -1, 82, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.keyToolBar, -2, -1, -2)));
        // The tab titles read "Keys" and "Authorized persons". The first tab's toolbar works on
        // the selected key, the second on the selected person.
        this.tabs.addTab("Schl\u00fcssel", this.keyTab);
        this.accessTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        this.accessTable.addMouseListener(new OnAccessTableMouseForwarder (this));
        this.accessScroll.setViewportView(this.accessTable);
        this.personListLabel.setText("Personen mit Zugang");
        this.accessToolBar.setFloatable(false);
        this.accessToolBar.setRollover(true);
        this.accessProtocolButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/oeffnenDatei.png")));
        this.accessProtocolButton.setText("Zum Protokoll");
        this.accessProtocolButton.setToolTipText("Protokoll f\u00fcr die markierte Person anzeigen");
        this.accessProtocolButton.setFocusable(false);
        this.accessProtocolButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.accessProtocolButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.accessProtocolButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.accessProtocolButton.addActionListener(new OnAccessProtocolActionForwarder (this));
        this.accessToolBar.add(this.accessProtocolButton);
        this.toOwnerButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/aktualisieren.png")));
        this.toOwnerButton.setText("Zum Besitzer");
        this.toOwnerButton.setToolTipText("zum  markierten Schl\u00fcsselbesitzer wechseln");
        this.toOwnerButton.setFocusable(false);
        this.toOwnerButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.toOwnerButton.setVerticalAlignment(SwingConstants.BOTTOM);
        this.toOwnerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.toOwnerButton.addActionListener(new OnToOwnerActionForwarder (this));
        this.accessToolBar.add(this.toOwnerButton);
        GroupLayout accessTabLayout = new GroupLayout(this.accessTab);
        this.accessTab.setLayout(accessTabLayout);
        accessTabLayout.setHorizontalGroup(accessTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, accessTabLayout.createSequentialGroup().addContainerGap().addGroup(accessTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.accessScroll, GroupLayout.Alignment.LEADING, -1, 684, 32767).addComponent(this.personListLabel, GroupLayout.Alignment.LEADING).addComponent(this.accessToolBar, GroupLayout.Alignment.LEADING, -1, 684, 32767)).addContainerGap()));
        accessTabLayout.setVerticalGroup(accessTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(accessTabLayout.createSequentialGroup().addContainerGap().addComponent(this.personListLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.accessScroll, -1, 82, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.accessToolBar, -2, -1, -2)));
        this.tabs.addTab("Zugangsberechtigte", this.accessTab);

        GroupLayout mainLayout = new GroupLayout(this);
        this.setLayout(mainLayout);
        mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.mainPanel, -1, 729, 32767).addGroup(mainLayout.createSequentialGroup().addGap(10, 10, 10).addComponent(this.tabs, -1, 709, 32767).addGap(10, 10, 10)));
        // mainPanel is fixed at 514 px high (preferred size on both minimum and maximum). The tab
        // pane has a default minimum of 198 px and takes all further height.
        mainLayout.setVerticalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainLayout.createSequentialGroup().addComponent(this.mainPanel, -2, 514, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.tabs, -1, 198, 32767).addContainerGap()));
    }

    /**
     * Disables the four editing buttons every time it is called and never turns them on again.
     * Print, protocol and navigation buttons stay usable, so the page remains a read-only browser
     * after this call.
     */
    @Override
    protected final void onModeChanged() {
        this.newButton.setEnabled(false);
        this.saveButton.setEnabled(false);
        this.deleteButton.setEnabled(false);
        this.assignKeysButton.setEnabled(false);
    }

    /**
     * Also used as the header text when onPrint prints the door table.
     */
    @Override
    protected final String getTitle() {
        return "T\u00fcren";
    }

    /**
     * searchDoors runs before loadSearchBuildings, so the list is filtered by the building
     * selected before the search combo is rebuilt. The rebuilt model then selects its first entry,
     * "alle", because DefaultComboBoxModel selects the first element added to an empty model.
     */
    @Override
    protected final void render() {
        this.searchDoors();
        this.loadSearchBuildings();
        this.loadFormComboBoxes();
    }
    
    /**
     * Reloads both related tables for selectedDoor. Both where clauses share one key set: keys
     * linked to this door, keys linked to its cylinder, keys linked to any door with the same
     * cylinder, and keys in locking groups assigned to that cylinder or listed in groupIdList.
     */
    final void refreshRelatedLists() {
        if (this.selectedDoor == null) {
            return;
        }
        
        // An id of zero or less means the form shows an unsaved door or none at all, so both lists
        // are emptied without running a query.
        if (this.selectedDoor.id <= 0) {
            this.keyTableController.reset();
            this.accessTableController.reset();
            
            return;
        }

        // Group ids related to the door's cylinder, joined with ", " so that they fit into the SQL
        // IN list of both clauses below.
        String groupIdList = NumberParser.join ( GroupSubgroup.getGroupIdsForCylinder ( this.selectedDoor.cylinderId ), ", ", true );

        // The ids are concatenated straight into the SQL. For door 12 with cylinder 7 the clause
        // contains "st.ID_TUER=12" and three times "=7". The three closing parentheses at the end
        // close the IN list, the parenthesised OR and the outer s.ID IN, so any added UNION part
        // must keep them balanced.
        this.keyTableController.setWhereClause
                (
                " s.ID IN ( SELECT DISTINCT st.ID_SCHLUESSEL FROM SV_SCHLUESSEL_TUER st WHERE st.ID_TUER=" 
                + this.selectedDoor.id
                + " UNION SELECT sz.ID_SCHLUESSEL FROM " 
                + "SV_SCHLUESSEL_ZYLINDER sz"
                + " WHERE sz.ID_ZYLINDER=" 
                + this.selectedDoor.cylinderId 
                + " UNION SELECT DISTINCT st.ID_SCHLUESSEL FROM " 
                + "SV_SCHLUESSEL_TUER st, " 
                + "SV_TUEREN t" 
                + " WHERE st.ID_TUER=t.ID AND t.ID_ZYLINDER=" 
                + this.selectedDoor.cylinderId
                + " UNION SELECT DISTINCT ssg.ID_SCHLUESSEL FROM " 
                + "SV_ZYLINDER_SCHLIESSGRUPPE zsg, " 
                + "SV_SCHLUESSEL_SCHLIESSGRUPPE ssg" 
                + " WHERE zsg.ID_SCHLIESSGRUPPE=ssg.ID_SCHLIESSGRUPPE AND (zsg.ID_ZYLINDER=" 
                + this.selectedDoor.cylinderId
                + " OR zsg.ID_SCHLIESSGRUPPE IN (" 
                + groupIdList 
                + ")))"
                );
        // Runs the query for the key table with the alias s set up in initialize.
        this.keyTableController.load();
        
        // Selects contacts (alias k) that have an SV_FRISTEN row for any key in the same set as
        // the key table. The extra fourth closing parenthesis closes the additional outer k.ID IN.
        this.accessTableController.setWhereClause
                (
                " k.ID IN ( SELECT f.ID_KONTAKT FROM SV_FRISTEN f WHERE f.ID_SCHLUESSEL IN ( SELECT DISTINCT st.ID_SCHLUESSEL FROM SV_SCHLUESSEL_TUER st WHERE st.ID_TUER=" 
                + this.selectedDoor.id 
                + " UNION SELECT sz.ID_SCHLUESSEL FROM " 
                + "SV_SCHLUESSEL_ZYLINDER sz" 
                + " WHERE sz.ID_ZYLINDER=" 
                + this.selectedDoor.cylinderId 
                + " UNION SELECT DISTINCT st.ID_SCHLUESSEL FROM " 
                + "SV_SCHLUESSEL_TUER st, " 
                + "SV_TUEREN t" 
                + " WHERE st.ID_TUER=t.ID AND t.ID_ZYLINDER=" 
                + this.selectedDoor.cylinderId
                + " UNION SELECT DISTINCT ssg.ID_SCHLUESSEL FROM " 
                + "SV_ZYLINDER_SCHLIESSGRUPPE zsg, " 
                + "SV_SCHLUESSEL_SCHLIESSGRUPPE ssg" 
                + " WHERE zsg.ID_SCHLIESSGRUPPE=ssg.ID_SCHLIESSGRUPPE AND (zsg.ID_ZYLINDER=" 
                + this.selectedDoor.cylinderId 
                + " OR zsg.ID_SCHLIESSGRUPPE IN (" 
                + groupIdList
                + "))))" 
                );
        this.accessTableController.load();
    }

    /**
     * Rebuilds the door list filter from the search text and the building search combo, reloads
     * the door table, and then refreshes the related lists for the current selectedDoor. This
     * method itself never changes selectedDoor.
     */
    final void searchDoors() {
        QueryBuilder query = new QueryBuilder ();
        // A separate builder collects the text conditions so that they can be joined with OR and
        // then added as one unit to the outer query.
        QueryBuilder IlikeNameSearchQuery;
        
        (IlikeNameSearchQuery = new QueryBuilder ()).addWordsContainingAll ( "T.BEZEICHNUNG", this.searchField.getText() );
        IlikeNameSearchQuery.addWordsContainingAll ( "RAUM_BEZEICHNUNG", this.searchField.getText() );
        // OR between the two columns, so a door matches when the search words appear in either its
        // door name or its room name.
        IlikeNameSearchQuery.setConjunction ( "OR" );
        
        // The combined text condition is added as one condition, so the building comparison below
        // is joined to the whole OR group rather than to one column.
        query.addCondition ( IlikeNameSearchQuery.getConditionText(), true );
        
        Object selectedBuilding;
        
        // The first entry "alle" is a String, not a Building, so with it selected no building
        // comparison is added and doors of every building are listed.
        if ( ( selectedBuilding = this.buildingSearchCombo.getSelectedItem() ) instanceof Building ) {
            
            query.addComparison ( "ID_GEBAEUDE", "=", ( ( Building ) selectedBuilding ).rowId );
        }
        
        this.doorTableController.setWhereClause ( query.getConditionText() );
        this.doorTableController.load();
        this.refreshRelatedLists();
    }

    /**
     * Selects the row with this id in the door table and reloads the form. Because a non-null Door
     * is passed, fillForm reads the door again by the table's selected id; the new Door's own
     * fields are not used.
     */
    public final void selectDoor ( int doorId ) {
        this.doorTableController.selectId ( doorId ); 
        this.fillForm ( new Door() );
    }

    /**
     * Fills the form for the door table's current selection. A null argument shows an empty Door.
     * Any other argument is ignored in favour of Door.findById on the selected id. The building
     * and cylinder combos are matched against selectedDoor, not doorToShow, so they depend on
     * selectedDoor already matching the selection.
     */
    protected final void fillForm ( Door door ) {
        Door doorToShow = null;
        
        if ( door == null ) {
            
            doorToShow = new Door();
        }
        else {
            int selectedId;
            
            doorToShow = Door.findById ( ( selectedId = this.doorTableController.getSelectedId() ) );
        }

        // Rebuilding the combo models resets their selections, which is why both loops below pick
        // the matching entries again afterwards.
        this.loadFormComboBoxes();

        ComboBoxModel buildingChoices = this.buildingCombo.getModel();

        // Linear search by rowId. When nothing matches, for example because the door has no
        // building, the combo stays on "keine", which the rebuilt model selected as its first
        // added element.
        for ( int i = 0; i < buildingChoices.getSize(); i++ ) {
            Building buildingChoice;
            Object buildingChoiceCandidate;
            
            if ( 
            
            ( 
            buildingChoiceCandidate = buildingChoices.getElementAt ( i ) 
            ) instanceof Building 
            
            && ( buildingChoice = ( Building ) buildingChoiceCandidate ).rowId == this.selectedDoor.buildingId ) {
                this.buildingCombo.setSelectedItem ( buildingChoice );

                break;
            }
        }

        ComboBoxModel cylindersChoices = this.cylinderCombo.getModel();
        boolean cylinderFound = false;

        // Same search for the cylinder by id, over the list that updateCylinderChoices built from
        // the reset lock-system filter ("keine Angabe", so all cylinders).
        for ( int i = 0; i < cylindersChoices.getSize(); ++i )
        {
            Object cylinderChoiceCandidate;
            Cylinder cylinderChoice;
            
            if ( ( cylinderChoiceCandidate = cylindersChoices.getElementAt ( i ) ) instanceof Cylinder && ( cylinderChoice = ( Cylinder ) cylinderChoiceCandidate ).id == this.selectedDoor.cylinderId )
            {
                this.cylinderCombo.setSelectedItem ( cylinderChoice );
                cylinderFound = true;
                
                break;
            }
        }

        // updateCylinderChoices leaves the first real cylinder selected, so without this step a
        // door with no matching cylinder would appear to have one. Index 0 is the "kein Zylinder"
        // placeholder.
        if ( !cylinderFound )
        {
            this.cylinderCombo.setSelectedIndex ( 0 );
        }

        // The text fields are filled only when the table has a selected id greater than zero. In
        // every other case, including a null argument, all fields are cleared below.
        if ( this.doorTableController.getSelectedId() > 0 ) 
        {
            this.doorNameField.setText ( doorToShow.designation );
            this.roomNameField.setText ( doorToShow.roomName );
            this.roomNumberField.setText ( doorToShow.roomNumber );
            this.floorField.setText ( doorToShow.floor );
            this.remarksArea.setText ( doorToShow.remarks );
            
            try {
                LockingSystem lockingSystem;
                Cylinder cylinder;

                // Two chained lookups: the cylinder of selectedDoor, then that cylinder's lock
                // system. Any exception in this chain or in toString shows "keine" instead of
                // stopping the form fill.
                lockingSystem = LockingSystem.findById ( ( cylinder = Cylinder.findById ( this.selectedDoor.cylinderId ) ).lockSystemId );
                this.lockSystemField.setText ( lockingSystem.toString() );
            }
            catch ( Exception ex ) {
                this.lockSystemField.setText ( "keine" );
            }

            return;
        }

        // With no selected door, every text field is emptied, including the read-only lock-system
        // display.
        this.doorNameField.setText ( "" );
        this.roomNameField.setText ( "" );
        this.roomNumberField.setText ( "" );
        this.floorField.setText ( "" );
        this.remarksArea.setText ( "" );
        this.lockSystemField.setText ( "" );
    }

    /**
     * Replaces the building search combo's model with "alle" followed by every building, which
     * leaves "alle" selected and therefore no building filter active.
     */
    private void loadSearchBuildings() {
        
        DefaultComboBoxModel buildingModel = new DefaultComboBoxModel<>();

        ArrayList buildings = 
            
            Building.findAll();

        
        // Placeholder at index 0; searchDoors recognises it by its not being a Building.
        buildingModel.addElement ( "alle" );

        
        for ( Building building : ( ArrayList<Building> ) buildings ) {
            
            buildingModel.addElement ( building );
        }

        this.buildingSearchCombo.setModel ( buildingModel );
    }

    /**
     * Rebuilds the building combo and the lock-system filter combo of the edit form and then the
     * cylinder combo. Each call drops the user's current selections in these combos.
     */
    private void loadFormComboBoxes() {
        DefaultComboBoxModel buildingModel;
        
        ArrayList buildings = Building.findAll();

        buildingModel = new DefaultComboBoxModel<>();
        // "keine" at index 0 stands for no building. onSave only sets buildingId when a real
        // Building is selected, so this entry leaves the Door's own default in place.
        buildingModel.addElement ( "keine" );

        for ( Building building : ( ArrayList<Building> ) buildings ) {
            buildingModel.addElement ( building );
        }

        this.buildingCombo.setModel ( buildingModel );
        
        // The placeholder is inserted at index 0 of the list returned by LockingSystem.findAll,
        // shifting the real systems one place down.
        ArrayList lockChoices = LockingSystem.findAll();
        
        lockChoices.add ( 0, "keine Angabe" );
        
        // A DefaultComboBoxModel built from a non-empty array selects its first element, here
        // "keine Angabe". updateCylinderChoices below therefore lists all cylinders.
        DefaultComboBoxModel lockSystemModel = 
            
            new DefaultComboBoxModel (lockChoices.toArray() );

        
        this.cylinderFilterCombo.setModel ( lockSystemModel );

        
        this.updateCylinderChoices();
    }

    /**
     * Lists the cylinders of the lock system chosen in the filter combo, or all cylinders when the
     * placeholder is chosen, with "kein Zylinder" prepended.
     */
    final void updateCylinderChoices() {
        ArrayList cylinders;
        Object selected;

        if ( ( selected = this.cylinderFilterCombo.getSelectedItem() ) instanceof LockingSystem ) {
            LockingSystem lockingSystem;
            cylinders = Cylinder.findByLockSystem ( ( lockingSystem = ( LockingSystem ) selected ).id );
        }
        else {
            cylinders = Cylinder.findAll();
        }

        // The array constructor selects the first cylinder when the list is not empty. Inserting
        // the placeholder at index 0 afterwards keeps that selection, so the combo shows the first
        // cylinder until something selects another entry.
        DefaultComboBoxModel cylinderModel = new DefaultComboBoxModel<> ( cylinders.toArray() );
        cylinderModel.insertElementAt ( "kein Zylinder", 0 );
        this.cylinderCombo.setModel ( cylinderModel );
    }

    /**
     * Configures the controllers once: each gets its JXTable, SQL table with alias, displayed
     * columns and (for doors) a join, then setup. Afterwards it loads the building search combo,
     * registers the selection listener and fills the form combos. Only after this do searchDoors
     * and refreshRelatedLists have configured controllers to load.
     */
    @Override
    protected final void initialize() {
        this.doorTableController.setTable ( this.doorTable );
        this.doorTableController.useTableName ( "SV_TUEREN T" );
        
        this.doorTableController.setTableAlias ( "T" );
        
        // Each column pairs an SQL expression with its header text. The building name comes from
        // the joined table under the alias GEBAEUDE.
        this.doorTableController.addColumnWithLabel ( "T.BEZEICHNUNG", "T\u00fcrbezeichnung", true );
        this.doorTableController.addColumnWithLabel ( "G.BEZEICHNUNG AS GEBAEUDE", "Geb\u00e4ude", false );
        this.doorTableController.addColumnWithLabel ( "STOCKWERK", "Stockwerk", false );
        this.doorTableController.addColumnWithLabel ( "RAUM_BEZEICHNUNG", "Raum", true );
        this.doorTableController.addColumnWithLabel ( "RAUM_NR", "Raum Nr.", true );
        
        // A LEFT JOIN, so doors without a building or with an unknown building id still appear,
        // with an empty building column.
        this.doorTableController.setJoinClause ( "LEFT JOIN SV_GEBAEUDE G ON G.ID=T.ID_GEBAEUDE" );
        
        this.doorTableController.setup();
        
        // Each key type becomes a ComboItem of its type code and prefix(), the value list for the
        // key table's type column.
        ArrayList choices = KeyType.findAll();
        ArrayList selectableChoices = new ArrayList();
        
        for ( KeyType choice : ( ArrayList<KeyType> ) choices ) {
            selectableChoices.add ( new ComboItem ( choice.typeCode, choice.prefix() ) );
        }
        
        this.keyTableController.setTable ( this.keyTable );
        
        // The table name carries the alias s, which the where clause built in refreshRelatedLists
        // refers to as s.ID.
        this.keyTableController.useTableName ( "SV_SCHLUESSEL s" );
        
        this.keyTableController.addColumnWithValues ( "s.SCHLUESSELTYP", "Typ", true, selectableChoices );
        
        this.keyTableController.addColumnWithLabel ( "s.BEZEICHNUNG", "Schl\u00fcsselbezeichnung", true );
        this.keyTableController.addColumnWithLabel ( "s.ZUSATZBEZEICHNUNG", "Zusatzbezeichnung", true );
        
        this.keyTableController.setTableAlias ( "s" );
        this.keyTableController.setup();
        
        this.accessTableController.setTable ( this.accessTable );
        
        // Contacts come from a view aliased k; the access where clause filters it by k.ID.
        this.accessTableController.useTableName ( "KONTAKT_NAMEN_SORT_VIEW k" );
        
        this.accessTableController.addColumnWithLabel ( "k.NAME", "Name der Person", true );
        
        this.accessTableController.setTableAlias ( "k" );
        this.accessTableController.setup();
        
        this.loadSearchBuildings();
        // The panel is passed as both constructor arguments. The handler is registered only on the
        // door table, so the key and access tables get no such listener here.
        final GridSelectionHandler selectionListener = new GridSelectionHandler ( this, this );
        this.doorTableController.addSelectionListener ( selectionListener );

        this.loadFormComboBoxes();
        
        // Single selection, so getSelectedId on these tables refers to one row.
        this.accessTable.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        
        this.keyTable.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
    }

    // Event handlers, called by the listener classes registered in the constructor.

    static void onNew ( DoorPanel panel, ActionEvent event ) {
        // Clears the door table selection and then the form, so the next save goes out with the id
        // of an empty selection. The busy state is switched on and off around the work, and focus
        // moves to the door name field for typing.
        MainFrame.setBusyOn( panel, true );
        panel.doorTable.clearSelection();
        panel.fillForm ( ( Door ) null );
        panel.doorNameField.requestFocus();
        MainFrame.setBusyOn( panel, false );
    }

    /**
     * Saves the form as a Door. With more than one door selected it refuses and shows a popup and
     * an error dialog. A blank name is rejected. After saving, the list is searched again and the
     * form is cleared.
     */
    static void onSave ( DoorPanel panel, ActionEvent event ) {
        DataTable doorTableController;
        ArrayList selectedIds;
        boolean ambiguous;

        // getSelectedIds is checked so that the single id taken from getSelectedId below cannot
        // silently pick one door out of several selected ones.
        if ( ( selectedIds = ( doorTableController = panel.doorTableController ).getSelectedIds() ).size() > 1 ) {
            InfoPopup.show( "Auswahl ist mehrdeutig", doorTableController.table );
            Dialogs.showError( "Die \u00c4nderungen konnten nicht gespeichert werden.\nUm Mehrdeutigkeit zu vermeiden, darf nur eine T\u00fcr markiert sein." );
            ambiguous = true;
        }
        else {
            ambiguous = false;
        }

        if ( !ambiguous ) {
            // The door is rebuilt from the form fields rather than copied from selectedDoor, and
            // its id comes from the table selection, so whatever Door.save does with the id
            // decides between insert and update.
            Door door;
            ( door = new Door() ).id = panel.doorTableController.getSelectedId();
            door.designation = panel.doorNameField.getText();

            String designation = door.designation;

            // All whitespace is removed before the emptiness test. A name of "  \t " becomes ""
            // and is rejected, while " A " passes and is saved with its spaces.
            if ( designation == null || designation.replaceAll ( "\\s", "" ).isEmpty() ) {
                Dialogs.showError( "Bitte geben Sie eine Bezeichnung f\u00fcr die T\u00fcr an." );
                return;
            }

            door.remarks = panel.remarksArea.getText();
            door.roomNumber = panel.roomNumberField.getText();
            door.roomName = panel.roomNameField.getText();
            door.floor = panel.floorField.getText();

            Object selectedBuilding;

            // Placeholder entries such as "keine" or "kein Zylinder" are Strings, so the matching
            // id field is left at the new Door's default instead of being set.
            if ( ( selectedBuilding = panel.buildingCombo.getSelectedItem() ) instanceof Building ) {
                door.buildingId = ( ( Building ) selectedBuilding ).rowId;
            }

            Object selectedCylinder;

            if ( ( selectedCylinder = panel.cylinderCombo.getSelectedItem() ) instanceof Cylinder ) {
                door.cylinderId = ( ( Cylinder ) selectedCylinder ).id;
            }

            door.save();
            // The search reloads the list and the form is then cleared; after a save the form no
            // longer shows the saved door.
            panel.searchDoors();
            panel.fillForm ( ( Door ) null );
        }
    }

    static void onDelete ( DoorPanel panel, ActionEvent event ) {
        panel.doorTableController.getSelectedIds();

        // deleteSelected receives the panel, and only a true result triggers a new search. The
        // form is reloaded by the selected id either way.
        if ( panel.doorTableController.deleteSelected( panel ) ) {
            panel.searchDoors();
        }

        panel.fillForm ( new Door() );
    }

    static void onPrint ( DoorPanel panel, ActionEvent event ) {
        // Prints the door table as currently filtered, with the page title as header.
        AppUtils.printTable ( panel.getTitle(), panel.doorTable );
    }

    static void onLockSystemFilterChanged ( DoorPanel panel, ActionEvent event ) {
        // Rebuilding the cylinder list leaves the first listed cylinder selected, not the door's
        // cylinder.
        panel.updateCylinderChoices();
    }

    /**
     * Opens the lock system page on a double click, but only when every step resolves. The door
     * must have an id above zero, its cylinder must be found with a positive id and a positive
     * lock system id, and that lock system must be found with a positive id. The && chain stops at
     * the first failing check, so no null result is dereferenced.
     */
    static void onLockSystemFieldClicked ( DoorPanel panel, MouseEvent event ) {
        Cylinder cylinder;
        LockingSystem lockingSystem;

        if ( event.getClickCount() == 2 && panel.selectedDoor.id > 0
                && ( cylinder = Cylinder.findById ( panel.selectedDoor.cylinderId ) ) != null && cylinder.id > 0 && cylinder.lockSystemId > 0
                && ( lockingSystem = LockingSystem.findById ( cylinder.lockSystemId ) ) != null && lockingSystem.id > 0 ) {
            LockSystemPanel lockingSystemPanel;
            ( lockingSystemPanel = ( LockSystemPanel ) panel.showPage( LockSystemPanel.class, true ) ).selectLockSystem ( lockingSystem.id );
        }
    }

    static void onSearchBuildingChanged ( DoorPanel panel, ActionEvent event ) {
        // Reruns the search whenever the building search combo fires an action.
        panel.searchDoors();
    }

    /**
     * Without instant search the list updates only when Enter is
     * released.
     */
    static void onSearchKeyReleased ( DoorPanel panel, KeyEvent event ) {
        // With instant search on, every released key reruns the query, including navigation keys
        // such as arrows or Shift that do not change the text.
        if ( Settings.isInstantSearch() || event.getKeyCode() == KeyEvent.VK_ENTER ) {
            panel.searchDoors();
        }
    }

    /**
     * A double click with a key selected (id above zero) switches to the key page and selects that
     * key there. Single clicks only change the table selection.
     */
    static void onKeyTableClicked ( DoorPanel panel, MouseEvent event ) {
        int keyId;

        if ( event.getClickCount() == 2 && ( keyId = panel.keyTableController.getSelectedId() ) > 0 ) {
            KeyManagerPanel keyPanel;
            ( keyPanel = ( KeyManagerPanel ) panel.showPage( KeyManagerPanel.class, true ) ).selectKey ( keyId );
        }
    }

    /**
     * Lets the user tick which keys open the selected door, then writes only the differences as
     * KeyDoor rows. Without a selected door it shows the "keine Tür markiert" popup instead.
     */
    static void onAssignKeys ( DoorPanel panel, ActionEvent event ) {
        if ( panel.selectedDoor.id > 0 ) {
            if ( panel.selectedDoor.id > 0 ) {
                ArrayList keys = Key.findAll();
                ArrayList doorKeys = Key.findByDoor ( panel.selectedDoor.id );
                // The map holds the same Key objects as the keys list. Entries are therefore found
                // again with selection.get(key) in the second loop, and the LinkedHashMap keeps
                // the findAll order for the dialog.
                LinkedHashMap selection = new LinkedHashMap<>();

                for ( Key key : ( ArrayList<Key> ) keys ) {
                    boolean assigned = false;

                    // Nested scan by rowId; with 200 keys and 10 linked ones this is up to 2000
                    // comparisons. A key counts as assigned when Key.findByDoor returns it for
                    // this door.
                    for ( Key doorKey : ( ArrayList<Key> ) doorKeys ) {
                        if ( doorKey.rowId == key.rowId ) {
                            assigned = true;
                            break;
                        }
                    }

                    if ( assigned ) {
                        selection.put ( key, true );
                    }
                    else {
                        selection.put ( key, false );
                    }
                }

                ArrayList lockingSystems = LockingSystem.findAll();
                // The map is read back once this constructor returns. Its boolean values at that
                // point are the user's choices, and the dialog also receives all lock systems.
                new SelectionDialog ( "Dieser Schl\u00fcssel schlie\u00dft folgende T\u00fcren", selection, true, lockingSystems );

                // The current links are read again after the dialog as KeyDoor rows, so the
                // comparison below uses the stored state of the links rather than the initial
                // checkmarks.
                ArrayList links = KeyDoor.listByDoor ( panel.selectedDoor.id );

                for ( Key key : ( ArrayList<Key> ) keys ) {
                    boolean wasAssigned = false;

                    for ( KeyDoor existingLink : ( ArrayList<KeyDoor> ) links ) {
                        if ( existingLink.keyId == key.rowId ) {
                            wasAssigned = true;
                            break;
                        }
                    }

                    boolean isAssigned;

                    // Each key in keys has an entry from the first loop, so the cast reads the
                    // ticked state for every key.
                    if ( ( Boolean ) selection.get ( key ) ) {
                        isAssigned = true;
                    }
                    else {
                        isAssigned = false;
                    }

                    KeyDoor link;
                    ( link = new KeyDoor() ).doorId = panel.selectedDoor.id;
                    link.keyId = key.rowId;

                    // Only changes are written. A key that was linked and is still ticked is not
                    // touched, a newly ticked one is saved, and an unticked former link is
                    // deleted; for example unticking key 5 deletes link (door, 5) and ticking key
                    // 8 saves link (door, 8).
                    if ( !wasAssigned && isAssigned ) {
                        link.save();
                    }

                    if ( wasAssigned && !isAssigned ) {
                        link.delete();
                    }
                }

                // Reloads both related tables so that the new assignments show up in the key and
                // access tabs.
                panel.refreshRelatedLists();
            }

            return;
        }

        InfoPopup.show( "keine T\u00fcr markiert", panel.doorTable );
    }

    /**
     * Opens the protocol page of the key administration frame filtered to the selected key.
     * ModuleRegistry opens or finds the KeyAdministrationFrame, and getPanel fetches its
     * ProtocolPanel.
     */
    static void onKeyProtocol ( DoorPanel panel, ActionEvent event ) {
        // The popup does not end the method, so the key selection check below still runs even with
        // no door selected.
        if ( panel.selectedDoor.id <= 0 ) {
            InfoPopup.show( "keine T\u00fcr markiert", panel.doorTable );
        }

        int selectedId;

        // Without a key selected (id zero or less) only the "kein Schlüssel markiert" popup is
        // shown.
        if ( ( selectedId = panel.keyTableController.getSelectedId() ) > 0 ) {
            Key key;

            // The selected key-table id is the key id, so the key is read directly by it.
            if ( ( key = Key.findById ( selectedId ) ) != null && key.rowId > 0 ) {
                KeyAdministrationFrame mainFrame;
                ProtocolPanel protocolPanel;
                ( protocolPanel = ( ProtocolPanel ) ( mainFrame = ( KeyAdministrationFrame ) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true ) ).getPanel( ProtocolPanel.class ) ).filterByKey ( key );
            }

            return;
        }

        InfoPopup.show( "kein Schl\u00fcssel markiert", panel.keyTable );
    }

    /**
     * Switches to the key page for the selected key, the same as a double click in the key table.
     * As in onKeyProtocol, the door popup does not stop the key check below.
     */
    static void onToKey ( DoorPanel panel, ActionEvent event ) {
        if ( panel.selectedDoor.id <= 0 ) {
            InfoPopup.show( "keine T\u00fcr markiert", panel.doorTable );
        }

        int keyId;

        if ( ( keyId = panel.keyTableController.getSelectedId() ) > 0 ) {
            KeyManagerPanel keyPanel;
            ( keyPanel = ( KeyManagerPanel ) panel.showPage( KeyManagerPanel.class, true ) ).selectKey ( keyId );
            return;
        }

        InfoPopup.show( "kein Schl\u00fcssel markiert", panel.keyTable );
    }

    /**
     * Acts only on double clicks. With a person selected, opens the person page of the key
     * administration frame for that contact; otherwise it shows a popup on the access table.
     */
    static void onAccessTableClicked ( DoorPanel panel, MouseEvent event ) {
        if ( event.getClickCount() == 2 ) {
            if ( panel.selectedDoor.id <= 0 ) {
                InfoPopup.show( "keine T\u00fcr ausgew\u00e4hlt", panel.keyTable );
            }

            int contactId;

            // The access table's selected id is the contact id, which ContactName.findById reads
            // before the person page is shown.
            if ( ( contactId = panel.accessTableController.getSelectedId() ) > 0 ) {
                ContactName contact;

                if ( ( contact = ContactName.findById ( contactId ) ) != null && contact.rowId > 0 ) {
                    KeyAdministrationFrame mainFrame;
                    PersonenPanel ownerPanel;
                    ( ownerPanel = ( PersonenPanel ) ( mainFrame = ( KeyAdministrationFrame ) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true ) ).getPanel( PersonenPanel.class ) ).showPerson ( contact );
                }

                return;
            }

            InfoPopup.show( "kein Zugangsberechtigter markiert", panel.accessTable );
        }
    }

    /**
     * Opens the protocol page filtered to the person selected in the access table. It follows the
     * same steps as onKeyProtocol but uses filterByPerson and the contact lookup.
     */
    static void onAccessProtocol ( DoorPanel panel, ActionEvent event ) {
        if ( panel.selectedDoor.id <= 0 ) {
            InfoPopup.show( "keine T\u00fcr markiert", panel.keyTable );
        }

        int contactId;

        if ( ( contactId = panel.accessTableController.getSelectedId() ) > 0 ) {
            ContactName contact;

            if ( ( contact = ContactName.findById ( contactId ) ) != null && contact.rowId > 0 ) {
                KeyAdministrationFrame mainFrame;
                ProtocolPanel protocolPanel;
                ( protocolPanel = ( ProtocolPanel ) ( mainFrame = ( KeyAdministrationFrame ) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true ) ).getPanel( ProtocolPanel.class ) ).filterByPerson ( contact );
            }

            return;
        }

        InfoPopup.show( "kein Zugangsberechtigter markiert", panel.accessTable );
    }

    /**
     * Same path as a double click in the access table, without the click-count check: the person
     * page opens for the selected contact.
     */
    static void onToOwner ( DoorPanel panel, ActionEvent event ) {
        if ( panel.selectedDoor.id <= 0 ) {
            InfoPopup.show( "keine T\u00fcr ausgew\u00e4hlt", panel.keyTable );
        }

        int contactId;

        if ( ( contactId = panel.accessTableController.getSelectedId() ) > 0 ) {
            ContactName contact;

            if ( ( contact = ContactName.findById ( contactId ) ) != null && contact.rowId > 0 ) {
                KeyAdministrationFrame mainFrame;
                PersonenPanel ownerPanel;
                ( ownerPanel = ( PersonenPanel ) ( mainFrame = ( KeyAdministrationFrame ) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true ) ).getPanel( PersonenPanel.class ) ).showPerson ( contact );
            }

            return;
        }

        InfoPopup.show( "kein Zugangsberechtigter markiert", panel.accessTable );
    }

    // Keeps selectedDoor in sync with the selection in the door table.
    static void onDoorSelectionChanged ( DoorPanel panel ) {
        // A selected id above zero reloads the door from the database. Any other value installs a
        // fresh Door, whose id the other handlers check before acting.
        int selectedId;

        if ( ( selectedId = panel.doorTableController.getSelectedId() ) > 0 ) {
            panel.selectedDoor = Door.findById ( selectedId );
            return;
        }

        panel.selectedDoor = new Door();
    }
}
