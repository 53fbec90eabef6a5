/*
 * Provides the key management page: a searchable key list on the left with five relation tabs
 * (cabinets, holders, doors, cylinders, cylinder groups), and an edit form with a toolbar on the
 * right. Selecting a key in keySearch loads it into the key field. refreshForm then copies it into
 * the form, and reloadAllQueries rebuilds each relation table's where clause from the key's rowId.
 * The fields key, cabinet, lockSystem and keyType hold the current selection that every handler
 * reads and that saveKey writes back through the model classes. The static handler methods receive
 * the panel explicitly. initialize must run before search, because it sets up the query objects
 * and their tables.
 */
package app.keys.ui;

import app.ui.ModuleRegistry;
import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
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

import Tools.QueryBuilder;
import Tools.NumberParser;
import Tools.tabs.TabPage;
import Tools.table.ColumnTable;
import Tools.renderers.DataTable;
import Tools.datepicker.HorizontalToolBar;
import Tools.dialogs.SelectionDialog;
import Tools.widget.Dialogs;
import Control.data.Settings;
import app.ui.MainFrame;
import app.ui.InfoPopup;
import app.model.ComboItem;
import app.contacts.AppUtils;
import app.locking.Key;
import app.locking.Cabinet;
import app.locking.LockingSystem;
import app.locking.KeyType;
import app.locking.KeyAvailability;
import app.locking.KeyStorage;
import app.locking.GroupSubgroup;
import app.locking.CabinetContent;
import app.locking.Door;
import app.locking.Building;
import app.locking.KeyDoor;
import app.locking.Cylinder;
import app.locking.KeyCylinder;
import app.locking.LockGroup;
import app.locking.KeyLockGroup;
import app.locking.KeyDeadline;
import app.locking.ContactName;

/**
 * Tab page whose state is the currently selected key and cabinet plus six query objects bound to
 * the tables; all database access goes through the model classes and these query objects.
 */
public class KeyManagerPanel extends TabPage {

    /**
     * Currently selected key; saveKey writes form values into it, and its rowId decides whether
     * relation tables are loaded or reset.
     */
    Key key = new Key();
    /**
     * Cabinet selected in the cabinet tab; together with key it addresses the KeyStorage row shown
     * in the cabinet stock panel.
     */
    Cabinet cabinet = new Cabinet();
    /**
     * Lock system taken from the edit combo during saveKey; its id becomes the key's
     * lockingSystemId.
     */
    LockingSystem lockSystem = new LockingSystem();
    /**
     * Key type taken from the edit combo during saveKey; its typeCode is copied into the key
     * before saving.
     */
    KeyType keyType = new KeyType();
    private JButton btnNew;
    private JButton btnPrint;
    private JButton btnDelete;
    private JButton btnNewKey;
    private JButton btnLog;
    private JButton btnSave;
    private JLabel lblCabinetsHint;
    private JLabel lblDoorsHint;
    private JLabel lblHoldersHint;
    private JLabel lblCylindersHint;
    private JLabel lblCylinderGroupsHint;
    private JButton btnToHolder;
    private JButton btnLogHolder;
    private JButton btnToCabinet;
    private JButton btnAssignCabinets;
    private JButton btnToDoor;
    private JButton btnAssignDoors;
    private JButton btnToCylinder;
    private JButton btnAssignCylinders;
    private JButton btnToCylinderGroup;
    private JButton btnAssignCylinderGroups;
    /**
     * Search combo whose first entry is the string "alle", so search adds a lock-system condition
     * only when a LockingSystem object is selected.
     */
    private JComboBox lockSystemSearchCombo;
    /**
     * Index-based filter; search compares getSelectedIndex against the values 1 to 4, so the order
     * of the entries set in the constructor defines the filter logic.
     */
    private JComboBox availabilityCombo;
    /**
     * Edit combo whose model starts with the string "keine" and is rebuilt by loadLockSystemModels
     * whenever refreshForm runs.
     */
    JComboBox lockSystemCombo;
    private JComboBox keyTypeSearchCombo;
    JComboBox keyTypeCombo;
    private JTextField nameSearchField;
    private JTextField extraNameSearchField;
    /**
     * Stock of the key in the selected cabinet; it is enabled only while a cabinet row is
     * selected, and saveKey parses it into the KeyStorage hookedCount.
     */
    JTextField cabinetCountField;
    private JTextField issuedCountField;
    JTextField totalCountField;
    /**
     * Read-only; refreshForm fills it from KeyAvailability and the user never edits it.
     */
    private JTextField availableCountField;
    JTextArea remarksArea;
    /**
     * Hook number for the cabinet-key pair, saved as free text into KeyStorage.hookNumber; it is
     * enabled together with cabinetCountField.
     */
    JTextField hookNumberField;
    JTextField closingNumberField;
    JTextField nameField;
    private JTextField cabinetNameField;
    JTextField extraNameField;
    private JLabel extraNameSearchLabel;
    private JLabel cabinetCountLabel;
    private JLabel issuedCountLabel;
    private JLabel totalCountLabel;
    private JLabel availableCountLabel;
    private JLabel remarksLabel;
    private JLabel hookNumberLabel;
    private JLabel lockSystemSearchLabel;
    private JLabel lockSystemLabel;
    private JLabel availabilityLabel;
    private JLabel closingNumberLabel;
    private JLabel nameLabel;
    private JLabel keyTypeSearchLabel;
    private JLabel cabinetLabel;
    private JLabel nameSearchLabel;
    private JLabel keyTypeLabel;
    private JLabel extraNameLabel;
    private JPanel searchPanel;
    private JPanel holderTab;
    private JPanel formPanel;
    private JPanel leftPanel;
    private JPanel eastPanel;
    private JPanel keyEditPanel;
    private JPanel keyEditForm;
    private JPanel cabinetTab;
    private JPanel cabinetStockPanel;
    private JPanel doorTab;
    private JPanel cylinderTab;
    private JPanel cylinderGroupTab;
    private JScrollPane remarksScroll;
    private JScrollPane holderScroll;
    private JScrollPane keyScroll;
    private JScrollPane cabinetScroll;
    private JScrollPane doorScroll;
    private JScrollPane cylinderScroll;
    private JScrollPane cylinderGroupScroll;
    JXTable holderTable;
    JXTable keyTable;
    JXTable cabinetTable;
    JXTable doorTable;
    JXTable cylinderTable;
    JXTable cylinderGroupTable;
    private JToolBar holderToolBar;
    private JToolBar cabinetToolBar;
    private JToolBar doorToolBar;
    private JToolBar cylinderToolBar;
    private JToolBar cylinderGroupToolBar;
    private HorizontalToolBar mainToolBar;
    private JTabbedPane tabs;
    /**
     * Drives the key list table: it holds the from clause, the columns, the where clause built by
     * search and the selection that loadSelectedKey reads.
     */
    final ColumnTable keySearch = new ColumnTable("Schlüssel");
    /**
     * Relation query objects; each gets its table, from clause, columns and alias in initialize,
     * and a where clause built from key.rowId before every load.
     */
    final DataTable doorQuery = new DataTable();
    final DataTable cylinderGroupQuery = new DataTable();
    final DataTable cylinderQuery = new DataTable();
    final DataTable cabinetQuery = new DataTable();
    final DataTable holderQuery = new DataTable();

    /**
     * Builds the whole component tree. The left panel holds search fields at the top, the key list
     * in the center and the relation tabs at the bottom. The east panel holds the main toolbar
     * above the edit and cabinet stock forms. Data is not loaded here; that happens in initialize.
     */
    public KeyManagerPanel() {
        this.leftPanel = new JPanel();
        this.keyScroll = new JScrollPane();
        this.keyTable = new JXTable();
        this.tabs = new JTabbedPane();
        this.cabinetTab = new JPanel();
        this.cabinetScroll = new JScrollPane();
        this.cabinetTable = new JXTable();
        this.lblCabinetsHint = new JLabel();
        this.cabinetToolBar = new JToolBar();
        this.btnAssignCabinets = new JButton();
        this.btnToCabinet = new JButton();
        this.holderTab = new JPanel();
        this.holderScroll = new JScrollPane();
        this.holderTable = new JXTable();
        this.lblHoldersHint = new JLabel();
        this.holderToolBar = new JToolBar();
        this.btnLogHolder = new JButton();
        this.btnToHolder = new JButton();
        this.doorTab = new JPanel();
        this.doorScroll = new JScrollPane();
        this.doorTable = new JXTable();
        this.lblDoorsHint = new JLabel();
        this.doorToolBar = new JToolBar();
        this.btnAssignDoors = new JButton();
        this.btnToDoor = new JButton();
        this.cylinderTab = new JPanel();
        this.cylinderScroll = new JScrollPane();
        this.cylinderTable = new JXTable();
        this.lblCylindersHint = new JLabel();
        this.cylinderToolBar = new JToolBar();
        this.btnAssignCylinders = new JButton();
        this.btnToCylinder = new JButton();
        this.cylinderGroupTab = new JPanel();
        this.cylinderGroupScroll = new JScrollPane();
        this.cylinderGroupTable = new JXTable();
        this.lblCylinderGroupsHint = new JLabel();
        this.cylinderGroupToolBar = new JToolBar();
        this.btnAssignCylinderGroups = new JButton();
        this.btnToCylinderGroup = new JButton();
        this.searchPanel = new JPanel();
        this.nameSearchLabel = new JLabel();
        this.nameSearchField = new JTextField();
        this.extraNameSearchLabel = new JLabel();
        this.extraNameSearchField = new JTextField();
        this.keyTypeSearchLabel = new JLabel();
        this.keyTypeSearchCombo = new JComboBox<>();
        this.lockSystemSearchLabel = new JLabel();
        this.lockSystemSearchCombo = new JComboBox<>();
        this.availabilityLabel = new JLabel();
        this.availabilityCombo = new JComboBox<>();
        this.eastPanel = new JPanel();
        this.mainToolBar = new HorizontalToolBar();
        this.btnNewKey = new JButton();
        this.btnSave = new JButton();
        this.btnDelete = new JButton();
        this.btnPrint = new JButton();
        this.btnLog = new JButton();
        this.btnNew = new JButton();
        this.formPanel = new JPanel();
        this.cabinetStockPanel = new JPanel();
        this.cabinetLabel = new JLabel();
        this.cabinetNameField = new JTextField();
        this.cabinetCountLabel = new JLabel();
        this.cabinetCountField = new JTextField();
        this.hookNumberLabel = new JLabel();
        this.hookNumberField = new JTextField();
        this.keyEditPanel = new JPanel();
        this.keyEditForm = new JPanel();
        this.nameLabel = new JLabel();
        this.nameField = new JTextField();
        this.extraNameLabel = new JLabel();
        this.extraNameField = new JTextField();
        this.keyTypeLabel = new JLabel();
        this.keyTypeCombo = new JComboBox<>();
        this.lockSystemLabel = new JLabel();
        this.lockSystemCombo = new JComboBox<>();
        this.closingNumberLabel = new JLabel();
        this.closingNumberField = new JTextField();
        this.totalCountLabel = new JLabel();
        this.totalCountField = new JTextField();
        this.issuedCountLabel = new JLabel();
        this.issuedCountField = new JTextField();
        this.availableCountLabel = new JLabel();
        this.availableCountField = new JTextField();
        this.remarksLabel = new JLabel();
        this.remarksScroll = new JScrollPane();
        this.remarksArea = new JTextArea();

        // BorderLayout puts leftPanel in CENTER so the key list takes the spare width, while
        // eastPanel keeps its preferred width in EAST.
        setLayout(new BorderLayout());

        this.leftPanel.setBorder(BorderFactory.createEtchedBorder());
        // Preferred size is only a starting hint; in BorderLayout CENTER the panel still stretches
        // with the window.
        this.leftPanel.setPreferredSize(new Dimension(200, 647));
        this.leftPanel.setLayout(new BorderLayout());

        this.keyScroll.setBorder(BorderFactory.createTitledBorder("Liste der Schlüssel"));

        // Empty placeholder model; initialize hands the table to keySearch, which supplies the
        // real columns.
        this.keyTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        this.keyScroll.setViewportView(this.keyTable);
        this.leftPanel.add(this.keyScroll, BorderLayout.CENTER);

        // One bold font for all tab titles of the relation tabs.
        this.tabs.setFont(new Font("Tahoma", Font.BOLD, 11));
        this.tabs.setPreferredSize(new Dimension(255, 270));

        // Each relation table starts with an empty model until its DataTable is bound in
        // initialize, and gets a mouse listener for double-click navigation.
        this.cabinetTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        this.cabinetTable.addMouseListener(
            new CabinetTableMouseForwarder(this)
        );
        this.cabinetScroll.setViewportView(this.cabinetTable);
        this.lblCabinetsHint.setText("Schränke in denen sich der Schlüssel befindet");
        this.cabinetToolBar.setFloatable(false);
        this.cabinetToolBar.setRollover(true);
        // Icons are loaded from the classpath folder /smp1, so the image files must ship with the
        // application resources.
        this.btnAssignCabinets.setIcon(new ImageIcon(
            getClass().getResource("/smp1/auswahlliste.png")
        ));
        this.btnAssignCabinets.setText("Schränke zuweisen");
        this.btnAssignCabinets.setToolTipText("festlegen in welchen Schränken sich der markierte Schlüssel befindet");
        this.btnAssignCabinets.setFocusable(false);
        // Text centered under the icon and aligned at the bottom gives the toolbar buttons their
        // icon-over-label look; every toolbar button below repeats this setup.
        this.btnAssignCabinets.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnAssignCabinets.setVerticalAlignment(SwingConstants.BOTTOM);
        this.btnAssignCabinets.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Assigning opens a multi-select dialog over all cabinets; see assignCabinets.
        this.btnAssignCabinets.addActionListener(
            new AssignCabinetsActionForwarder(this)
        );
        this.cabinetToolBar.add(this.btnAssignCabinets);
        this.btnToCabinet.setIcon(new ImageIcon(
            getClass().getResource("/smp1/aktualisieren.png")
        ));
        this.btnToCabinet.setText("Zum Schrank");
        this.btnToCabinet.setToolTipText("zum markierten Schrank wechseln");
        this.btnToCabinet.setFocusable(false);
        this.btnToCabinet.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnToCabinet.setVerticalAlignment(SwingConstants.BOTTOM);
        this.btnToCabinet.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnToCabinet.addActionListener(
            new GoToCabinetActionHandler(this)
        );
        this.cabinetToolBar.add(this.btnToCabinet);

        // Each relation tab uses the same GroupLayout: hint label on top, scrollable table, then
        // toolbar, with container gaps on both sides.
        GroupLayout cabinetTabLayout = new GroupLayout(this.cabinetTab);
        this.cabinetTab.setLayout(cabinetTabLayout);
        // In GroupLayout sizes, -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 is
        // Short.MAX_VALUE, so the toolbar may grow to the full tab width.
        cabinetTabLayout.setHorizontalGroup(cabinetTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, cabinetTabLayout.createSequentialGroup().addContainerGap().addGroup(cabinetTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.cabinetScroll, GroupLayout.Alignment.LEADING).addComponent(this.lblCabinetsHint, GroupLayout.Alignment.LEADING).addComponent(this.cabinetToolBar, GroupLayout.Alignment.LEADING, -1, -1, 32767)).addContainerGap()));
        // The table scroll pane has a preferred height of 138 and may grow without limit, while
        // the toolbar stays at its preferred height.
        cabinetTabLayout.setVerticalGroup(cabinetTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(cabinetTabLayout.createSequentialGroup().addContainerGap().addComponent(this.lblCabinetsHint).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cabinetScroll, -1, 138, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cabinetToolBar, -2, -1, -2)));

        // Tabs are added in a fixed order: cabinets, holders, doors, cylinders, cylinder groups.
        this.tabs.addTab("Schlüsselschränke", this.cabinetTab);

        // Holder rows come from holderQuery; their ids are looked up as KeyDeadline records by the
        // holder handlers.
        this.holderTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        this.holderTable.addMouseListener(
            new HolderTableMouseHandler(this)
        );
        this.holderScroll.setViewportView(this.holderTable);

        this.lblHoldersHint.setText("Personen die diesen Schlüssel besitzen");

        this.holderToolBar.setFloatable(false);
        this.holderToolBar.setRollover(true);

        // The holder toolbar offers protocol and person navigation instead of an assign button,
        // because holders are created by issuing keys, not here.
        this.btnLogHolder.setIcon(new ImageIcon(
            getClass().getResource("/smp1/oeffnenDatei.png")
        ));
        this.btnLogHolder.setText("Zum Protokoll");
        this.btnLogHolder.setToolTipText("Protokoll für die markierte Person anzeigen");
        this.btnLogHolder.setFocusable(false);
        this.btnLogHolder.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnLogHolder.setVerticalAlignment(SwingConstants.BOTTOM);
        this.btnLogHolder.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnLogHolder.addActionListener(
            new ShowHolderLogActionHandler(this)
        );
        this.holderToolBar.add(this.btnLogHolder);

        this.btnToHolder.setIcon(new ImageIcon(
            getClass().getResource("/smp1/aktualisieren.png")
        ));
        this.btnToHolder.setText("Zur Person");
        this.btnToHolder.setToolTipText("Zum markierten Schlüsselbesitzer wechseln");
        this.btnToHolder.setFocusable(false);
        this.btnToHolder.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnToHolder.setVerticalAlignment(SwingConstants.BOTTOM);
        this.btnToHolder.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnToHolder.addActionListener(
            new GoToHolderActionHandler(this)
        );
        this.holderToolBar.add(this.btnToHolder);

        GroupLayout holderTabLayout = new GroupLayout(this.holderTab);
        this.holderTab.setLayout(holderTabLayout);
        holderTabLayout.setHorizontalGroup(holderTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, holderTabLayout.createSequentialGroup().addContainerGap().addGroup(holderTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.holderScroll, GroupLayout.Alignment.LEADING).addComponent(this.lblHoldersHint, GroupLayout.Alignment.LEADING).addComponent(this.holderToolBar, GroupLayout.Alignment.LEADING, -1, -1, 32767)).addContainerGap()));
        holderTabLayout.setVerticalGroup(holderTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(holderTabLayout.createSequentialGroup().addContainerGap().addComponent(this.lblHoldersHint).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.holderScroll, -1, 138, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.holderToolBar, -2, -1, -2)));
        this.tabs.addTab("Schlüsselbesitzer", this.holderTab);

        // Door rows combine doors linked to the key directly with doors reached through cylinders;
        // see loadDoorQuery.
        this.doorTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        this.doorTable.addMouseListener(
            new DoorTableMouseHandler(this)
        );
        this.doorScroll.setViewportView(this.doorTable);
        this.lblDoorsHint.setText("Türen die der Schlüssel öffnet");
        this.doorToolBar.setFloatable(false);
        this.doorToolBar.setRollover(true);

        this.btnAssignDoors.setIcon(new ImageIcon(
            getClass().getResource("/smp1/auswahlliste.png")
        ));
        this.btnAssignDoors.setText("Türen zuweisen");
        this.btnAssignDoors.setToolTipText("festlegen zu welchen Türen der markierte Schlüssel passt");
        this.btnAssignDoors.setFocusable(false);
        this.btnAssignDoors.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnAssignDoors.setVerticalAlignment(SwingConstants.BOTTOM);
        this.btnAssignDoors.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnAssignDoors.addActionListener(
            new KeyManagerPanelAssignDoorsActionHandler(this)
        );
        this.doorToolBar.add(this.btnAssignDoors);

        this.btnToDoor.setIcon(new ImageIcon(
            getClass().getResource("/smp1/aktualisieren.png")
        ));
        this.btnToDoor.setText("Zur Tür");
        this.btnToDoor.setToolTipText("zur markierten Tür wechseln");
        this.btnToDoor.setFocusable(false);
        this.btnToDoor.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnToDoor.setVerticalAlignment(SwingConstants.BOTTOM);
        this.btnToDoor.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnToDoor.addActionListener(
            new KeyManagerPanelGoToDoorActionHandler(this)
        );
        this.doorToolBar.add(this.btnToDoor);

        // Same tab layout pattern as the cabinet tab.
        GroupLayout doorTabLayout = new GroupLayout(this.doorTab);
        this.doorTab.setLayout(doorTabLayout);
        doorTabLayout.setHorizontalGroup(doorTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, doorTabLayout.createSequentialGroup().addContainerGap().addGroup(doorTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.doorScroll, GroupLayout.Alignment.LEADING).addComponent(this.lblDoorsHint, GroupLayout.Alignment.LEADING).addComponent(this.doorToolBar, GroupLayout.Alignment.LEADING, -1, -1, 32767)).addContainerGap()));
        doorTabLayout.setVerticalGroup(doorTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(doorTabLayout.createSequentialGroup().addContainerGap().addComponent(this.lblDoorsHint).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.doorScroll, -1, 138, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.doorToolBar, -2, -1, -2)));

        this.tabs.addTab("Türen", this.doorTab);

        // Cylinder rows include directly linked cylinders and those reached through lock groups;
        // see loadCylinderQuery.
        this.cylinderTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        this.cylinderTable.addMouseListener(
            new CylinderTableMouseForwarder(this)
        );
        this.cylinderScroll.setViewportView(this.cylinderTable);
        this.lblCylindersHint.setText("Zylinder die dieser Schlüssel schließt");
        this.cylinderToolBar.setFloatable(false);
        this.cylinderToolBar.setRollover(true);

        this.btnAssignCylinders.setIcon(new ImageIcon(
            getClass().getResource("/smp1/auswahlliste.png")
        ));
        this.btnAssignCylinders.setText("Zylinder zuweisen");
        this.btnAssignCylinders.setToolTipText("festlegen welche Zylinder der markierte Schlüssel schließt");
        this.btnAssignCylinders.setFocusable(false);
        this.btnAssignCylinders.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnAssignCylinders.setVerticalAlignment(SwingConstants.BOTTOM);
        this.btnAssignCylinders.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnAssignCylinders.addActionListener(
            new AssignCylindersActionForwarder(this)
        );
        this.cylinderToolBar.add(this.btnAssignCylinders);

        this.btnToCylinder.setIcon(new ImageIcon(
            getClass().getResource("/smp1/aktualisieren.png")
        ));
        this.btnToCylinder.setText("Zum Zylinder");
        this.btnToCylinder.setToolTipText("zum markierten Zylinder wechseln");
        this.btnToCylinder.setFocusable(false);
        this.btnToCylinder.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnToCylinder.setVerticalAlignment(SwingConstants.BOTTOM);
        this.btnToCylinder.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnToCylinder.addActionListener(
            new GoToCylinderActionForwarder(this)
        );
        this.cylinderToolBar.add(this.btnToCylinder);

        // Same tab layout pattern as the cabinet tab.
        GroupLayout cylinderTabLayout = new GroupLayout(this.cylinderTab);
        this.cylinderTab.setLayout(cylinderTabLayout);
        cylinderTabLayout.setHorizontalGroup(cylinderTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, cylinderTabLayout.createSequentialGroup().addContainerGap().addGroup(cylinderTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.cylinderScroll, GroupLayout.Alignment.LEADING).addComponent(this.lblCylindersHint, GroupLayout.Alignment.LEADING).addComponent(this.cylinderToolBar, GroupLayout.Alignment.LEADING, -1, -1, 32767)).addContainerGap()));
        cylinderTabLayout.setVerticalGroup(cylinderTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(cylinderTabLayout.createSequentialGroup().addContainerGap().addComponent(this.lblCylindersHint).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cylinderScroll, -1, 138, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cylinderToolBar, -2, -1, -2)));

        this.tabs.addTab("Zylinder", this.cylinderTab);

        // Rows come from a view joined to SV_SCHLUESSEL; the selected id is treated as a
        // KeyLockGroup link id by the handlers.
        this.cylinderGroupTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        this.cylinderGroupTable.addMouseListener(
            new CylinderGroupTableMouseForwarder(this)
        );
        this.cylinderGroupScroll.setViewportView(this.cylinderGroupTable);
        this.lblCylinderGroupsHint.setText("Zylindergruppen die dieser Schlüssel schließt");
        this.cylinderGroupToolBar.setFloatable(false);
        this.cylinderGroupToolBar.setRollover(true);

        this.btnAssignCylinderGroups.setIcon(new ImageIcon(
            getClass().getResource("/smp1/auswahlliste.png")
        ));
        this.btnAssignCylinderGroups.setText("Zylindergruppen zuweisen");
        this.btnAssignCylinderGroups.setToolTipText("festlegen zu welchen Zylindergruppen der markierte Schlüssel gehört");
        this.btnAssignCylinderGroups.setFocusable(false);
        this.btnAssignCylinderGroups.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnAssignCylinderGroups.setVerticalAlignment(SwingConstants.BOTTOM);
        this.btnAssignCylinderGroups.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnAssignCylinderGroups.addActionListener(
            new AssignCylinderGroupsActionForwarder(this)
        );
        this.cylinderGroupToolBar.add(this.btnAssignCylinderGroups);

        this.btnToCylinderGroup.setIcon(new ImageIcon(
            getClass().getResource("/smp1/aktualisieren.png")
        ));
        this.btnToCylinderGroup.setText("Zur Zylindergruppe");
        this.btnToCylinderGroup.setToolTipText("zur markierten Zylindergruppe wechseln");
        this.btnToCylinderGroup.setFocusable(false);
        this.btnToCylinderGroup.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnToCylinderGroup.setVerticalAlignment(SwingConstants.BOTTOM);
        this.btnToCylinderGroup.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnToCylinderGroup.addActionListener(
            new GoToCylinderGroupActionForwarder(this)
        );
        this.cylinderGroupToolBar.add(this.btnToCylinderGroup);

        // Same tab layout pattern, except that the toolbar is added without an explicit alignment.
        GroupLayout cylinderGroupTabLayout = new GroupLayout(this.cylinderGroupTab);
        this.cylinderGroupTab.setLayout(cylinderGroupTabLayout);
        cylinderGroupTabLayout.setHorizontalGroup(cylinderGroupTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, cylinderGroupTabLayout.createSequentialGroup().addContainerGap().addGroup(cylinderGroupTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.cylinderGroupScroll, GroupLayout.Alignment.LEADING).addComponent(this.lblCylinderGroupsHint, GroupLayout.Alignment.LEADING).addComponent(this.cylinderGroupToolBar, -1, -1, 32767)).addContainerGap()));
        cylinderGroupTabLayout.setVerticalGroup(cylinderGroupTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(cylinderGroupTabLayout.createSequentialGroup().addContainerGap().addComponent(this.lblCylinderGroupsHint).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cylinderGroupScroll, -1, 138, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cylinderGroupToolBar, -2, -1, -2)));

        this.tabs.addTab("Zylindergruppen", this.cylinderGroupTab);

        // Tabs sit in SOUTH under the key list and keep their preferred height of 270.
        this.leftPanel.add(this.tabs, BorderLayout.SOUTH);

        // The search form uses the project's FormularLayout with label/field pairs added
        // alternately, so the add order below defines the rows.
        this.searchPanel.setBorder(BorderFactory.createTitledBorder("Suche"));
        FormularLayout searchLayout = new FormularLayout();
        searchLayout.setLabelWidth(130);
        searchLayout.setRowGap(3);
        searchLayout.setRowHeight(25);
        this.searchPanel.setLayout(searchLayout);

        this.nameSearchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.nameSearchLabel.setText("Bezeichnung / Nr.");
        this.searchPanel.add(this.nameSearchLabel);
        this.nameSearchField.setToolTipText("Bezeichnung des gesuchten Schlüssels");
        // Key release in either text field runs searchFieldKeyReleased, which searches immediately
        // or only on Enter depending on Settings.
        this.nameSearchField.addKeyListener(
            new NameSearchFieldKeyForwarder(this)
        );
        this.searchPanel.add(this.nameSearchField);
        this.extraNameSearchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.extraNameSearchLabel.setText("Zusatzbezeichnung");
        this.searchPanel.add(this.extraNameSearchLabel);
        this.extraNameSearchField.setToolTipText("Bezeichnung des gesuchten Schlüssels");
        this.extraNameSearchField.addKeyListener(
            new ExtraNameSearchFieldKeyForwarder(this)
        );
        this.searchPanel.add(this.extraNameSearchField);
        this.keyTypeSearchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.keyTypeSearchLabel.setText("Schlüsseltyp");
        this.searchPanel.add(this.keyTypeSearchLabel);
        this.keyTypeSearchCombo.setToolTipText("Typ des gesuchten Schlüssels");
        this.keyTypeSearchCombo.setDoubleBuffered(true);
        // Any change of the type filter runs a full search at once.
        this.keyTypeSearchCombo.addActionListener(
            new KeyTypeFilterChangedActionForwarder(this)
        );
        this.searchPanel.add(this.keyTypeSearchCombo);
        this.lockSystemSearchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.lockSystemSearchLabel.setText("Schließanlage");
        this.searchPanel.add(this.lockSystemSearchLabel);
        this.lockSystemSearchCombo.setToolTipText("Schließanlage des gesuchten Schlüssels");
        this.lockSystemSearchCombo.setDoubleBuffered(true);
        this.lockSystemSearchCombo.addActionListener(
            new LockSystemSearchComboActionForwarder(this)
        );
        this.searchPanel.add(this.lockSystemSearchCombo);
        this.availabilityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.availabilityLabel.setText("Verfügbarkeit");
        this.searchPanel.add(this.availabilityLabel);
        // Index 0 means no availability filter; indices 1 to 4 select the branches in search, so
        // entries must stay in this order.
        this.availabilityCombo.setModel(new DefaultComboBoxModel<>(new String[]{"egal", "mind. 1 Exemplar verfügbar", "mind. 1 Exemplar ausgegeben", "alle Exemplare ausgegeben", "kein Exemplar ausgegeben"}));
        this.availabilityCombo.setToolTipText("Schließanlage des gesuchten Schlüssels");
        this.availabilityCombo.setDoubleBuffered(true);
        this.availabilityCombo.addActionListener(
            new AvailabilityComboActionForwarder(this)
        );
        this.searchPanel.add(this.availabilityCombo);

        // Search form at NORTH, key list CENTER, tabs SOUTH complete the left panel.
        this.leftPanel.add(this.searchPanel, BorderLayout.NORTH);

        add(this.leftPanel, BorderLayout.CENTER);

        this.mainToolBar.setRollover(true);

        // Main toolbar buttons: new, save, delete, print, protocol and issue, each wired to a
        // static handler below.
        this.btnNewKey.setIcon(new ImageIcon(
            getClass().getResource("/smp1/neu.png")
        ));
        this.btnNewKey.setText("Neu");
        this.btnNewKey.setToolTipText("einen neuen Schlüssel eingeben");
        this.btnNewKey.setFocusable(false);
        this.btnNewKey.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnNewKey.setVerticalAlignment(SwingConstants.BOTTOM);
        this.btnNewKey.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnNewKey.addActionListener(
            new NewKeyActionForwarder(this)
        );
        this.mainToolBar.add(this.btnNewKey);

        this.btnSave.setIcon(new ImageIcon(
            getClass().getResource("/smp1/speichern.png")
        ));
        this.btnSave.setText("Speichern");
        this.btnSave.setToolTipText("Änderungen speichern");
        this.btnSave.setFocusable(false);
        this.btnSave.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnSave.setVerticalAlignment(SwingConstants.BOTTOM);
        this.btnSave.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Saving validates the name, writes key and cabinet stock, and may offer to correct the
        // total count; see saveKey.
        this.btnSave.addActionListener(
            new SaveKeyActionForwarder(this)
        );
        this.mainToolBar.add(this.btnSave);

        this.btnDelete.setIcon(new ImageIcon(
            getClass().getResource("/smp1/loeschen.png")
        ));
        this.btnDelete.setText("Löschen");
        this.btnDelete.setToolTipText("markierten Schlüssel löschen");
        this.btnDelete.setFocusable(false);
        this.btnDelete.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnDelete.setVerticalAlignment(SwingConstants.BOTTOM);
        this.btnDelete.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Deletion goes through keySearch.deleteSelected, and the list is reloaded only when it
        // reports success.
        this.btnDelete.addActionListener(
            new DeleteKeyActionForwarder(this)
        );
        this.mainToolBar.add(this.btnDelete);

        this.btnPrint.setIcon(new ImageIcon(
            getClass().getResource("/smp1/drucken.png")
        ));
        this.btnPrint.setText("Drucken");
        this.btnPrint.setToolTipText("Schlüsselliste drucken");
        this.btnPrint.setFocusable(false);
        this.btnPrint.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnPrint.setVerticalAlignment(SwingConstants.BOTTOM);
        this.btnPrint.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnPrint.addActionListener(
            new PrintKeysActionForwarder(this)
        );
        this.mainToolBar.add(this.btnPrint);

        this.btnLog.setIcon(new ImageIcon(
            getClass().getResource("/smp1/oeffnenDatei.png")
        ));
        this.btnLog.setText("Protokoll");
        this.btnLog.setToolTipText("Protokoll für den markierten Schlüssel anzeigen");
        this.btnLog.setFocusable(false);
        this.btnLog.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnLog.setVerticalAlignment(SwingConstants.BOTTOM);
        this.btnLog.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnLog.addActionListener(
            new ShowKeyLogActionHandler(this)
        );
        this.mainToolBar.add(this.btnLog);

        // Despite its field name, this button issues the selected key to a person through
        // KeyIssuePanel.
        this.btnNew.setIcon(new ImageIcon(
            getClass().getResource("/smp1/berechnen.png")
        ));
        this.btnNew.setText("Ausgabe");
        this.btnNew.setToolTipText("markierten Schlüssel an jemanden ausgeben");
        this.btnNew.setFocusable(false);
        this.btnNew.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnNew.setVerticalAlignment(SwingConstants.BOTTOM);
        this.btnNew.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnNew.addActionListener(
            new IssueKeyActionHandler(this)
        );
        this.mainToolBar.add(this.btnNew);

        // Cabinet stock panel edits the KeyStorage row for the selected cabinet and key pair.
        this.cabinetStockPanel.setBorder(BorderFactory.createTitledBorder("Bestand im Schlüsselschrank bearbeiten"));
        FormularLayout cabinetStockLayout = new FormularLayout();
        cabinetStockLayout.setLabelWidth(130);
        this.cabinetStockPanel.setLayout(cabinetStockLayout);

        this.cabinetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.cabinetLabel.setText("Schlüsselschrank");
        this.cabinetStockPanel.add(this.cabinetLabel);
        // Read-only name of the selected cabinet; a double-click on it opens the cabinet page via
        // cabinetNameClicked.
        this.cabinetNameField.setEditable(false);
        this.cabinetNameField.setToolTipText("Bezeichnung des Schlüsselschranks");
        this.cabinetNameField.addMouseListener(
            new CabinetNameMouseHandler(this)
        );
        this.cabinetStockPanel.add(this.cabinetNameField);
        this.cabinetCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.cabinetCountLabel.setText("aktuelle Anzahl im Schrank");
        this.cabinetStockPanel.add(this.cabinetCountLabel);
        this.cabinetCountField.setToolTipText("wie oft ist der Schlüssel in diesem Schrank vorhanden");
        // Both stock fields start disabled and are enabled by loadSelectedCabinet once a cabinet
        // row is selected.
        this.cabinetCountField.setEnabled(false);
        this.cabinetStockPanel.add(this.cabinetCountField);
        this.hookNumberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.hookNumberLabel.setText("Haken-Nr.");
        this.cabinetStockPanel.add(this.hookNumberLabel);
        this.hookNumberField.setToolTipText("an welchen Haken befindet sich der Schlüssel (mehrere möglich)");
        this.hookNumberField.setEnabled(false);
        this.cabinetStockPanel.add(this.hookNumberField);

        // Key edit form: FormularLayout pairs of label and field added in row order inside
        // keyEditForm, with remarks placed separately below by GroupLayout.
        this.keyEditPanel.setBorder(BorderFactory.createTitledBorder("Schlüssel bearbeiten"));
        FormularLayout keyEditFormLayout = new FormularLayout();
        keyEditFormLayout.setLabelWidth(110);
        this.keyEditForm.setLayout(keyEditFormLayout);

        this.nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.nameLabel.setText("Bezeichnung / Nr.");
        this.keyEditForm.add(this.nameLabel);
        this.nameField.setToolTipText("Bezeichnung des Schlüssels");
        this.keyEditForm.add(this.nameField);
        this.extraNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.extraNameLabel.setText("Zusatzbezeichnung");
        this.keyEditForm.add(this.extraNameLabel);
        this.extraNameField.setToolTipText("Zusatzbezeichnung des Schlüssels");
        this.keyEditForm.add(this.extraNameField);
        this.keyTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.keyTypeLabel.setText("Typ");
        this.keyEditForm.add(this.keyTypeLabel);
        this.keyTypeCombo.setToolTipText("gibt den Typ des Schlüssels an");
        this.keyEditForm.add(this.keyTypeCombo);
        this.lockSystemLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.lockSystemLabel.setText("Schließanlage");
        this.keyEditForm.add(this.lockSystemLabel);
        this.lockSystemCombo.setToolTipText("gibt an zu welcher Schließanlage der Schlüssel gehört");
        this.keyEditForm.add(this.lockSystemCombo);
        this.closingNumberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.closingNumberLabel.setText("Schließungsnummer");
        this.keyEditForm.add(this.closingNumberLabel);
        this.closingNumberField.setToolTipText("Schließungsnummer des Schlüssels");
        this.keyEditForm.add(this.closingNumberField);
        this.totalCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.totalCountLabel.setText("Anzahl insgesamt");
        this.keyEditForm.add(this.totalCountLabel);
        this.totalCountField.setToolTipText("gibt an wie oft dieser Schlüssel insgesamt vorhanden ist");
        this.keyEditForm.add(this.totalCountField);
        this.issuedCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.issuedCountLabel.setText("Anzahl ausgegeben");
        this.keyEditForm.add(this.issuedCountLabel);
        // Issued count and available count are read-only because refreshForm computes them from
        // KeyAvailability.
        this.issuedCountField.setEditable(false);
        this.issuedCountField.setToolTipText("gibt an wie oft dieser Schlüssel an Personen ausgegeben wurde");
        this.keyEditForm.add(this.issuedCountField);
        this.availableCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.availableCountLabel.setText("Anzahl verfügbar");
        this.keyEditForm.add(this.availableCountLabel);
        this.availableCountField.setEditable(false);
        this.availableCountField.setToolTipText("gibt an wie oft dieser Schlüssel noch verfügbar sein müsste");
        this.keyEditForm.add(this.availableCountField);
        this.remarksLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.remarksLabel.setText("Bemerkungen");
        // Remarks wrap at word boundaries, so long text scrolls vertically instead of
        // horizontally.
        this.remarksArea.setColumns(20);
        this.remarksArea.setLineWrap(true);
        this.remarksArea.setRows(5);
        this.remarksArea.setToolTipText("Bemerkungen zum Schlüssel");
        this.remarksArea.setWrapStyleWord(true);
        this.remarksScroll.setViewportView(this.remarksArea);

        // The edit panel stacks keyEditForm, fixed at height 251, above a row with the remarks
        // label (width 109) and the growing remarks scroll pane.
        GroupLayout keyEditPanelLayout = new GroupLayout(this.keyEditPanel);
        this.keyEditPanel.setLayout(keyEditPanelLayout);
        keyEditPanelLayout.setHorizontalGroup(keyEditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.keyEditForm, GroupLayout.Alignment.TRAILING, -1, 376, 32767).addGroup(keyEditPanelLayout.createSequentialGroup().addContainerGap().addComponent(this.remarksLabel, -2, 109, -2).addGap(10, 10, 10).addComponent(this.remarksScroll, -1, 237, 32767).addContainerGap()));
        keyEditPanelLayout.setVerticalGroup(keyEditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(keyEditPanelLayout.createSequentialGroup().addComponent(this.keyEditForm, -2, 251, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(keyEditPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.remarksScroll, -2, -1, -2).addComponent(this.remarksLabel, -2, 20, -2)).addContainerGap(-1, 32767)));

        // formPanel places the edit panel at preferred height above the cabinet stock panel, which
        // takes the remaining height.
        GroupLayout formLayout = new GroupLayout(this.formPanel);
        this.formPanel.setLayout(formLayout);
        formLayout.setHorizontalGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.keyEditPanel, GroupLayout.Alignment.TRAILING, -1, -1, 32767).addComponent(this.cabinetStockPanel, GroupLayout.Alignment.TRAILING, -1, 388, 32767));
        formLayout.setVerticalGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formLayout.createSequentialGroup().addComponent(this.keyEditPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cabinetStockPanel, -1, 164, 32767).addContainerGap()));

        // eastPanel keeps the main toolbar at a fixed height of 67 above formPanel, which fills
        // the rest.
        GroupLayout eastLayout = new GroupLayout(this.eastPanel);
        this.eastPanel.setLayout(eastLayout);
        eastLayout.setHorizontalGroup(eastLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(eastLayout.createSequentialGroup().addContainerGap().addGroup(eastLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.formPanel, GroupLayout.Alignment.TRAILING, -1, -1, 32767).addComponent(this.mainToolBar, GroupLayout.Alignment.TRAILING, -1, 388, 32767)).addContainerGap()));
        eastLayout.setVerticalGroup(eastLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(eastLayout.createSequentialGroup().addContainerGap().addComponent(this.mainToolBar, -2, 67, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.formPanel, -1, -1, 32767)));

        // eastPanel in EAST keeps its preferred width of about 388 from the groups above.
        add(this.eastPanel, BorderLayout.EAST);
    }

    /**
     * Disables every button that creates, saves, deletes or changes assignments; navigation,
     * print, protocol and issue buttons stay enabled.
     */
    @Override
    protected final void onModeChanged() {
        this.btnNewKey.setEnabled(false);
        this.btnSave.setEnabled(false);
        this.btnDelete.setEnabled(false);
        this.btnAssignCabinets.setEnabled(false);
        this.btnAssignCylinderGroups.setEnabled(false);
        this.btnAssignCylinders.setEnabled(false);
        this.btnAssignDoors.setEnabled(false);
    }

    /**
     * Title of the tab; printKeys also uses it as the print heading.
     */
    @Override
    protected final String getTitle() {
        return "Schlüssel";
    }

    /**
     * Rebuilds the four combo models from the database on every render so new types and lock
     * systems appear, and reloads relation tables only when a stored key is selected.
     */
    @Override
    protected final void render() {
        this.loadTypeModels();
        this.loadLockSystemModels();
        if (this.key.rowId > 0) {
            this.reloadAllQueries();
        }
    }

    /**
     * Replaces all four selection objects with new instances, so later handlers work on empty
     * objects rather than null.
     */
    final void resetSelection() {
        this.cabinet = new Cabinet();
        this.key = new Key();
        this.lockSystem = new LockingSystem();
        this.keyType = new KeyType();
    }

    /**
     * Reads the selected cabinet id from the cabinet table; a positive id loads that cabinet and
     * enables the stock fields, otherwise a new empty cabinet is used and the fields are disabled
     * so no stock can be typed without a cabinet.
     */
    final void loadSelectedCabinet() {
        int cabinetId;
        if ((cabinetId = this.cabinetQuery.getSelectedId()) > 0) {
            this.cabinet = Cabinet.findById(cabinetId);
            this.cabinetCountField.setEnabled(true);
            this.hookNumberField.setEnabled(true);
        } else {
            this.cabinet = new Cabinet();
            this.cabinetCountField.setEnabled(false);
            this.hookNumberField.setEnabled(false);
        }
    }

    /**
     * Loads the key selected in the key list; a null result from findById falls back to a new Key,
     * so code after it can dereference key safely.
     */
    final void loadSelectedKey() {
        this.key = Key.findById(this.keySearch.getSelectedId());
        if (this.key == null) {
            this.key = new Key();
        }
    }

    /**
     * Copies the current key and cabinet into the form. Key fields come from the key, the counts
     * come from a KeyAvailability computed for it, and stock fields come from KeyStorage for the
     * cabinet-key pair. Finally the edit combos are rebuilt and set to the key's lock system and
     * type. The locals panel1 to panel5 all refer to this.
     */
    final void refreshForm() {
        KeyManagerPanel panel1 = this;
        int i;
        // A null key clears the text fields and leaves the counts and combos untouched in this
        // branch.
        if (panel1.key != null) {
            panel1.nameField.setText(panel1.key.name);
            panel1.extraNameField.setText(panel1.key.subtitle);
            panel1.closingNumberField.setText(panel1.key.lockNumber);
            panel1.remarksArea.setText(panel1.key.remarks);
            // KeyAvailability is evaluated once, and its requiredCount, missing and held values
            // feed the three count fields.
            KeyAvailability availability = new KeyAvailability(panel1.key);
            panel1.totalCountField.setText(Integer.toString(availability.requiredCount));
            panel1.availableCountField.setText(Integer.toString(availability.missing));
            // A key with rowId 0 shows a total of 1 as the default for a new entry, overriding the
            // computed requiredCount.
            if (panel1.key != null && panel1.key.rowId == 0) {
                panel1.totalCountField.setText("1");
            }
            panel1.issuedCountField.setText(Integer.toString(availability.held));
        } else {
            panel1.nameField.setText("");
            panel1.extraNameField.setText("");
            panel1.remarksArea.setText("");
            panel1.totalCountField.setText("");
        }
        KeyManagerPanel panel2 = this;
        // The cabinet name appears only when both cabinet and key are stored (rowId above zero),
        // so a cabinet left over from another key is not shown as holding a new one.
        if (panel2.cabinet != null && panel2.key != null) {
            if (panel2.cabinet.rowId > 0 && panel2.key.rowId > 0) {
                panel2.cabinetNameField.setText(panel2.cabinet.toString());
            } else {
                panel2.cabinetNameField.setText("");
            }

            // Hook number and hooked count are looked up for the pair even when one id is not
            // positive; whatever KeyStorage returns is displayed.
            panel2.hookNumberField.setText(KeyStorage.getHookNumber(panel2.cabinet.rowId, panel2.key.rowId));

            // A negative hooked count is shown as an empty field; for example -1 gives "", and 2
            // gives "2".
            if ((i = KeyStorage.getHookedCount(panel2.cabinet.rowId, panel2.key.rowId)) >= 0) {
                panel2.cabinetCountField.setText(Integer.toString(i));
            } else {
                panel2.cabinetCountField.setText("");
            }
        }


        KeyManagerPanel panel3 = this;
        // Rebuilding the edit models first means the loops below match against fresh objects, and
        // DefaultComboBoxModel preselects the first entry ("keine" for lock systems, the first
        // type for key types) when no match is found.
        panel3.loadLockSystemModels();
        KeyManagerPanel panel4 = this;
        ComboBoxModel lockSystemModel = panel4.lockSystemCombo.getModel();
        for (i = 0; i < lockSystemModel.getSize(); ++i) {
            Object object;
            // The instanceof test skips the string placeholder "keine"; the first lock system
            // whose id equals the key's lockingSystemId is selected and the loop stops.
            if (!((object = lockSystemModel.getElementAt(i)) instanceof LockingSystem)) {
                continue;
            }
            LockingSystem lockSystem;
            if ((lockSystem = (LockingSystem)object) == null) {
                continue;
            }
            if (lockSystem.id != panel4.key.lockingSystemId) {
                continue;
            }
            panel4.lockSystemCombo.setSelectedItem(lockSystem);
            break;
        }
        KeyManagerPanel panel5 = this;
        // Key types are matched by typeCode against key.keyType; for example a key with typeCode 2
        // selects the first KeyType whose typeCode is 2.
        ComboBoxModel keyTypeModel = panel5.keyTypeCombo.getModel();
        for (i = 0; i < keyTypeModel.getSize(); ++i) {
            Object object;
            if (!((object = keyTypeModel.getElementAt(i)) instanceof KeyType)) {
                continue;
            }
            KeyType keyType;
            if ((keyType = (KeyType)object) == null) {
                continue;
            }
            if (keyType.typeCode != panel5.key.keyType.typeCode) {
                continue;
            }
            panel5.keyTypeCombo.setSelectedItem(keyType);
            break;
        }
    }

    /**
     * Fills the door tab for the current key; it does nothing for a null key, resets the table for
     * an unsaved key, and otherwise loads with a where clause built from key.rowId.
     */
    final void loadDoorQuery() {
        KeyManagerPanel panel = this;
        if (panel.key == null) {
            return;
        }
        if (panel.key.rowId <= 0) {
            this.doorQuery.reset();
            return;
        }
        StringBuilder sql;
        // Joins the subgroup ids of the key into a comma-separated list; the meaning of the final
        // true argument lies in NumberParser.
        String subgroupIdList = NumberParser.join(GroupSubgroup.getSubgroupIds(panel.key.rowId), ", ", true);
        (sql = new StringBuilder()).append(" T.ID_ZYLINDER IN ( SELECT SG.ID_ZYLINDER FROM SV_ZYLINDER_SCHLIESSGRUPPE SG WHERE SG.ID_SCHLIESSGRUPPE IN ( SELECT SGS.ID_SCHLIESSGRUPPE FROM SV_SCHLUESSEL_SCHLIESSGRUPPE SGS WHERE SGS.ID_SCHLUESSEL=").append(panel.key.rowId).append(") OR SG.ID_SCHLIESSGRUPPE IN (").append(subgroupIdList).append(") UNION SELECT ZYL.ID_ZYLINDER FROM ").append("SV_SCHLUESSEL_ZYLINDER ZYL").append(" WHERE ZYL.ID_SCHLUESSEL=").append(panel.key.rowId).append(") OR T.ID IN (").append(" SELECT ST.ID_TUER FROM SV_SCHLUESSEL_TUER").append(" ST WHERE ST.ID_SCHLUESSEL=").append(panel.key.rowId).append(")");
        this.doorQuery.setWhereClause(sql.toString());
        // setWhereClause must precede load, because load uses the clause set last.
        this.doorQuery.load();
    }

    /**
     * Loads the cylinder groups of the current key. The from clause set in initialize lists the
     * view and SV_SCHLUESSEL without a join, so this where clause supplies the join condition as
     * well as the key filter.
     */
    final void loadCylinderGroupQuery() {
        KeyManagerPanel panel = this;
        if (panel.key == null) {
            return;
        }
        if (panel.key.rowId <= 0) {
            this.cylinderGroupQuery.reset();
            return;
        }
        StringBuilder sql;
        (sql = new StringBuilder()).append("s.ID = y.ID_SCHLUESSEL AND s.ID=").append(panel.key.rowId);
        // For rowId 7 the clause reads "s.ID = y.ID_SCHLUESSEL AND s.ID=7".
        this.cylinderGroupQuery.setWhereClause(sql.toString());
        this.cylinderGroupQuery.load();
    }

    /**
     * Loads the cylinders of the current key with the same rules for a null or unsaved key as
     * loadDoorQuery.
     */
    final void loadCylinderQuery() {
        KeyManagerPanel panel = this;
        if (panel.key == null) {
            return;
        }
        if (panel.key.rowId <= 0) {
            this.cylinderQuery.reset();
            return;
        }
        StringBuilder sql;
        // The cylinder clause repeats the cylinder part of the door clause, but filters Z.ID
        // directly and leaves out the door links.
        String subgroupIdList = NumberParser.join(GroupSubgroup.getSubgroupIds(panel.key.rowId), ", ", true);
        (sql = new StringBuilder()).append(" Z.ID IN ( SELECT SG.ID_ZYLINDER FROM SV_ZYLINDER_SCHLIESSGRUPPE SG WHERE SG.ID_SCHLIESSGRUPPE IN ( SELECT SGS.ID_SCHLIESSGRUPPE FROM SV_SCHLUESSEL_SCHLIESSGRUPPE SGS WHERE SGS.ID_SCHLUESSEL=").append(panel.key.rowId).append(" ) OR").append(" SG.ID_SCHLIESSGRUPPE IN (").append(subgroupIdList).append(") UNION").append(" SELECT ZYL.ID_ZYLINDER FROM SV_SCHLUESSEL_ZYLINDER").append(" ZYL WHERE ZYL.ID_SCHLUESSEL=").append(panel.key.rowId).append(")");
        this.cylinderQuery.setWhereClause(sql.toString());
        this.cylinderQuery.load();
    }

    /**
     * Loads the cabinets holding the current key through the SV_Ablage link table; the where
     * clause both joins s to a and restricts a.ID_SCHLUESSEL.
     */
    final void loadCabinetQuery() {
        if (this.key == null) {
            return;
        }
        if (this.key.rowId <= 0) {
            this.cabinetQuery.reset();
            return;
        }
        StringBuilder sql;
        (sql = new StringBuilder()).append("s.ID = a.ID_SCHRANK AND a.ID_SCHLUESSEL = ").append(this.key.rowId);
        this.cabinetQuery.setWhereClause(sql.toString());
        this.cabinetQuery.load();
    }

    /**
     * Reloads all five relation tables for the current key; search, render and other handlers call
     * it so the tabs follow the key selection.
     */
    final void reloadAllQueries() {
        this.loadDoorQuery();
        this.loadCylinderGroupQuery();
        this.loadCylinderQuery();
        this.loadCabinetQuery();
        KeyManagerPanel panel = this;
        // The holder table is handled inline with the same null, unsaved and stored rules as the
        // other loaders, joining SV_V_FRISTEN f to SV_SCHLUESSEL s on the key id.
        if (panel.key != null) {
            if (panel.key.rowId <= 0) {
                panel.holderQuery.reset();
            } else {
                StringBuilder sql;
                (sql = new StringBuilder()).append("s.ID=f.ID_SCHLUESSEL AND f.ID_SCHLUESSEL=").append(panel.key.rowId);
                panel.holderQuery.setWhereClause(sql.toString());
                panel.holderQuery.load();
            }
        }
    }

    /**
     * Builds the key list filter from the search form, reloads keySearch ordered by key type, then
     * refreshes the relation tabs. The busy indicator covers the list reload but not the relation
     * reload after it.
     */
    final void search() {
        KeyManagerPanel panel = this;
        MainFrame.setBusyOn(this, true);
        QueryBuilder query;
        (query = new QueryBuilder()).addWordsContaining("S.BEZEICHNUNG", panel.nameSearchField.getText(), "AND", " ");
        query.addWordsContaining("ZUSATZBEZEICHNUNG", panel.extraNameSearchField.getText(), "AND", " ");
        Object selectedItem;
        // The "alle" string entries fail the instanceof tests, so they add no condition.
        if ((selectedItem = panel.keyTypeSearchCombo.getSelectedItem()) instanceof KeyType) {
            query.addComparison("SCHLUESSELTYP", "=", ((KeyType) selectedItem).typeCode);
        }
        Object selectedItem1;
        if ((selectedItem1 = panel.lockSystemSearchCombo.getSelectedItem()) instanceof LockingSystem) {
            query.addComparison("ID_SCHLIESSANLAGE", "=", ((LockingSystem) selectedItem1).id);
        }
        int selectedIndex;
        // The availability filter cannot be expressed in SQL here, so the ids matching the text
        // and combo filters are fetched first and each key is checked in Java.
        if ((selectedIndex = panel.availabilityCombo.getSelectedIndex()) > 0) {
            // keep only the keys whose stock matches the chosen availability
            ArrayList list = new ArrayList<>();
            // query.getWhereClause supplies the text and combo conditions for the pre-selection,
            // so the availability check only sees keys that already match them.
            String sql = new StringBuilder().append("SELECT ID FROM SV_SCHLUESSEL S ").append(query.getWhereClause()).toString();
            for (Iterator iterator = AppUtils.selectIds(sql).iterator(); iterator.hasNext();) {
                Integer integer = (Integer) iterator.next();
                int intValue;
                Key keyItem = Key.findById(intValue = integer.intValue());
                // One findById and one KeyAvailability per candidate key, so cost grows with the
                // number of keys matching the other filters.
                KeyAvailability availability = new KeyAvailability(keyItem);
                // Index 1 keeps keys with missing above 0, index 2 keeps held above 0, index 3
                // keeps missing at or below 0, and index 4 keeps missing at least requiredCount.
                // For example, missing 0 with requiredCount 3 passes only index 3.
                if (selectedIndex == 1) {
                    if (availability.missing > 0) {
                        list.add(Integer.valueOf(intValue));
                    }
                } else if (selectedIndex == 2) {
                    if (availability.held > 0) {
                        list.add(Integer.valueOf(intValue));
                    }
                } else if (selectedIndex == 3) {
                    if (availability.missing <= 0) {
                        list.add(Integer.valueOf(intValue));
                    }
                } else if (selectedIndex == 4) {
                    if (availability.missing >= availability.requiredCount) {
                        list.add(Integer.valueOf(intValue));
                    }
                }
            }
            // The collected ids become an S.ID IN list added to the same query, so the final list
            // combines all filters.
            query.addInList("S.ID", list, false);
        }
        // getConditionText is passed to keySearch, while the pre-selection above used
        // getWhereClause.
        panel.keySearch.setWhereClause(query.getConditionText());
        panel.keySearch.setOrderBy("SCHLUESSELTYP");
        panel.keySearch.reload();
        MainFrame.setBusyOn(this, false);
        // Relation tables are reloaded for the key currently held in the field, which the list
        // reload itself does not change.
        this.reloadAllQueries();
    }

    /**
     * Selects a key from another page: it marks the id in the list, loads it and fills the form.
     */
    public final void selectKey(int keyId) {
        this.keySearch.selectId(keyId);
        this.loadSelectedKey();
        this.refreshForm();
    }

    /**
     * Selects the key first, then marks and loads the cabinet, and refreshes again so the stock
     * fields show this cabinet-key pair.
     */
    public final void selectKeyAndCabinet(int keyId, int cabinetId) {
        this.selectKey(keyId);
        int selectedCabinetId = cabinetId;
        KeyManagerPanel panel = this;
        panel.cabinetQuery.selectId(selectedCabinetId);
        panel.loadSelectedCabinet();
        panel.refreshForm();
    }

    /**
     * Builds the two search combo models, each headed by the string "alle" that search treats as
     * no filter.
     */
    private void loadTypeModels() {
        DefaultComboBoxModel keyTypeModel = new DefaultComboBoxModel<>();
        ArrayList keyTypes = KeyType.findAll();
        keyTypeModel.addElement("alle");
        for (KeyType keyType : (ArrayList<KeyType>) keyTypes) {
            keyTypeModel.addElement(keyType);
        }
        // setModel replaces the whole model, so any previous search selection is lost and the
        // "alle" entry is preselected.
        this.keyTypeSearchCombo.setModel(keyTypeModel);
        DefaultComboBoxModel lockSystemModel = new DefaultComboBoxModel<>();
        ArrayList lockSystems = LockingSystem.findAll();
        lockSystemModel.addElement("alle");
        for (LockingSystem lockSystem : (ArrayList<LockingSystem>) lockSystems) {
            lockSystemModel.addElement(lockSystem);
        }
        this.lockSystemSearchCombo.setModel(lockSystemModel);
    }

    /**
     * Builds the edit combo models: lock systems headed by "keine", key types without a
     * placeholder so a saved key always gets a real type selected.
     */
    private void loadLockSystemModels() {
        DefaultComboBoxModel lockSystemModel = new DefaultComboBoxModel<>();
        ArrayList lockSystems = LockingSystem.findAll();
        lockSystemModel.addElement("keine");
        for (LockingSystem lockSystem : (ArrayList<LockingSystem>) lockSystems) {
            lockSystemModel.addElement(lockSystem);
        }
        this.lockSystemCombo.setModel(lockSystemModel);
        DefaultComboBoxModel keyTypeModel = new DefaultComboBoxModel<>();
        ArrayList keyTypes;
        for (Iterator iterator = (keyTypes = KeyType.findAll()).iterator(); iterator.hasNext();) {
            KeyType keyType = (KeyType) iterator.next();
            keyTypeModel.addElement(keyType);
        }
        this.keyTypeCombo.setModel(keyTypeModel);
    }

    /**
     * Sets up the key list and the five relation queries, registers the selection listeners, fills
     * the combos and runs the first search. Each DataTable needs setTable, useTableName, its
     * columns and setTableAlias before setup.
     */
    @Override
    protected final void initialize() {
        // Key type codes are mapped to their prefixes, and setColumnOptions then shows the prefix
        // in the SCHLUESSELTYP column instead of the raw code.
        ArrayList keyTypes = KeyType.findAll();
        ArrayList keyTypeItems = new ArrayList<>();
        for (KeyType keyType : (ArrayList<KeyType>) keyTypes) {
            keyTypeItems.add(new ComboItem(keyType.typeCode, keyType.prefix()));
        }
        this.keySearch.setTable(this.keyTable);
        // The key table uses alias S, which the search conditions (S.BEZEICHNUNG, S.ID) and the
        // lock system join rely on.
        this.keySearch.setFrom("SV_SCHLUESSEL", null, "S");
        this.keySearch.addColumn("BEZEICHNUNG", "Schlüsselbezeichnung", true);
        this.keySearch.addColumn("SCHLUESSELTYP", "Typ", true);
        this.keySearch.setColumnOptions("SCHLUESSELTYP", keyTypeItems);
        this.keySearch.addColumn("ZUSATZBEZEICHNUNG", "Zusatzbezeichnung", true);
        // The join to SV_SCHLIESSANLAGEN makes SA.BEZEICHNUNG available as the lock system column,
        // relabelled SCHLIESSANLAGE so it does not clash with the key's own BEZEICHNUNG.
        this.keySearch.addJoin("SV_SCHLIESSANLAGEN", "SA", "S.ID_SCHLIESSANLAGE=SA.ID");
        this.keySearch.addColumn("SCHLIESSUNGSNR", "Schließungs-Nr.", false);
        this.keySearch.addColumn("SA.BEZEICHNUNG", "Schließanlage");
        this.keySearch.setColumnLabel("SA.BEZEICHNUNG", "SCHLIESSANLAGE");
        this.keySearch.addColumn("ANZAHL_INSGESAMT", "Anzahl");
        this.keySearch.setColumnFormat("ANZAHL_INSGESAMT", 3);
        this.doorQuery.setTable(this.doorTable);
        this.doorQuery.useTableName("SV_TUEREN t");
        this.doorQuery.addColumnWithLabel("t.BEZEICHNUNG", "Türbezeichnung", true);
        this.doorQuery.addColumnWithLabel("t.RAUM_BEZEICHNUNG", "Raum", true);
        this.doorQuery.addColumnWithLabel("t.RAUM_NR", "Raum Nr.", true);
        this.doorQuery.setTableAlias("t");
        this.doorQuery.setup();
        this.cylinderGroupQuery.setTable(this.cylinderGroupTable);
        // Cylinder groups are read from a view listed with SV_SCHLUESSEL in a comma join; the join
        // condition is added later by loadCylinderGroupQuery.
        this.cylinderGroupQuery.useTableName("SV_V_SCHLUESSEL_SCHLIESSGRUPPE y, SV_SCHLUESSEL s");
        this.cylinderGroupQuery.addColumnWithLabel("y.BEZ_SCHLIESSGRUPPE", "Zylindergruppe", true);
        this.cylinderGroupQuery.setTableAlias("y");
        this.cylinderGroupQuery.setup();
        this.cylinderQuery.setTable(this.cylinderTable);
        this.cylinderQuery.useTableName("SV_ZYLINDER z");
        this.cylinderQuery.addColumnWithLabel("z.BEZEICHNUNG", "Zylinderbezeichnung", true);
        this.cylinderQuery.addColumnWithLabel("z.ZUSATZBEZEICHNUNG", "Zusatzbezeichnung", false);
        this.cylinderQuery.addColumnWithLabel("z.TYP", "Typ", true);
        this.cylinderQuery.addColumnWithLabel("z.LAENGE", "Länge", true);
        this.cylinderQuery.addColumnWithLabel("z.FAERBUNG", "Färbung", true);
        this.cylinderQuery.addColumnWithLabel("z.SCHLIESSUNGSNR", "Schließungsnr.", false);
        this.cylinderQuery.addColumnWithLabel("z.LIEFERANT", "Lieferant", false);
        this.cylinderQuery.addColumnWithLabel("z.ARTIKELNUMMER", "Artikelnummer", false);
        this.cylinderQuery.setTableAlias("z");
        this.cylinderQuery.setup();
        this.holderQuery.setTable(this.holderTable);
        // Holder rows come from SV_V_FRISTEN; the loan dates and count are shown, and the row id
        // is later resolved as a KeyDeadline.
        this.holderQuery.useTableName("SV_V_FRISTEN f, SV_SCHLUESSEL s");
        this.holderQuery.addColumnWithLabel("f.BEZ_KONTAKT", "Person", true);
        this.holderQuery.addColumnWithLabel("f.DATUM_AUSGABE", "Ausgabe", true);
        this.holderQuery.addColumnWithLabel("f.DATUM_RUECKGABE", "Rückgabe", true);
        this.holderQuery.addColumnWithLabel("f.ANZAHL", "Anzahl", true);
        this.holderQuery.setTableAlias("f");
        this.holderQuery.setup();
        this.holderTable.setDefaultRenderer(Object.class, new Tools.renderers.FormattingCellRenderer(3)); // whole numbers
        this.cabinetQuery.setTable(this.cabinetTable);
        // Cabinets join through SV_Ablage; loadCabinetQuery adds the join condition and the key
        // filter.
        this.cabinetQuery.useTableName("SV_SCHRAENKE s, SV_Ablage a");
        this.cabinetQuery.addColumnWithLabel("s.BEZEICHNUNG", "Schrankbezeichnung", true);
        this.cabinetQuery.setTableAlias("s");
        this.cabinetQuery.setup();
        this.loadTypeModels();
        // The key selection listener and the cabinet selection listener connect table clicks to
        // the panel's state.
        KeyManagerQuerySelectionHandler keySelectionHandler = new KeyManagerQuerySelectionHandler(
            this
        );
        this.keySearch.addSelectionListener(keySelectionHandler);
        KeyManagerCabinetSelectionHandler cabinetSelectionHandler = new KeyManagerCabinetSelectionHandler(
            this
        );
        this.cabinetQuery.addSelectionListener(cabinetSelectionHandler);
        // Relation tables allow only single selection so the getSelectedId lookups in the handlers
        // are unambiguous; the key table is left as is, which is why saveKey checks for multiple
        // selected keys.
        this.holderTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.cylinderGroupTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.cabinetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.doorTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.cylinderTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.loadLockSystemModels();
        // Initial search fills the key list with all keys, since the filter fields are empty and
        // the combos show "alle".
        this.search();
    }

    /**
     * A double-click on a cabinet row opens the cabinet page and selects that cabinet; single
     * clicks only change the selection.
     */
    static void cabinetTableClicked(KeyManagerPanel panel, MouseEvent event) {
        int cabinetId;
        if (event.getClickCount() == 2 && (cabinetId = panel.cabinetQuery.getSelectedId()) > 0) {
            ((KeyCabinetPanel) panel.showPage(KeyCabinetPanel.class, true)).selectCabinet(cabinetId);
        }
    }

    /**
     * Lets the user pick the cabinets that hold the key. It builds a map of every cabinet to
     * whether it currently holds the key, shows it in SelectionDialog, then saves new storage rows
     * for newly ticked cabinets and deletes rows for unticked ones. Finally it reloads the cabinet
     * tab.
     */
    static void assignCabinets(KeyManagerPanel panel, ActionEvent event) {
        if (panel.key.rowId > 0) {
            if (panel.key.rowId > 0) {
                ArrayList cabinets = Cabinet.findAll();
                // Cabinets currently holding the key preset the ticks; matching is done by rowId
                // with a nested scan.
                ArrayList keyCabinets = CabinetContent.findCabinetsByKey(panel.key.rowId);
                // LinkedHashMap keeps the findAll order, so the dialog lists the cabinets in
                // database order.
                LinkedHashMap selection = new LinkedHashMap<>();
                for (Cabinet cabinet : (ArrayList<Cabinet>) cabinets) {
                    boolean found = false;
                    for (Cabinet keyCabinet : (ArrayList<Cabinet>) keyCabinets) {
                        if (keyCabinet.rowId == cabinet.rowId) {
                            found = true;
                            break;
                        }
                    }
                    selection.put(cabinet, found);
                }
                // the dialog writes the user's choice back into the map
                new SelectionDialog("Dieser Schlüssel befindet sich in folgenden Schränken", selection, true, null);
                // Existing storage rows are read after the dialog and compared to the user's
                // choice for each cabinet.
                ArrayList storages = KeyStorage.listByKey(panel.key.rowId);
                for (Cabinet cabinet : (ArrayList<Cabinet>) cabinets) {
                    boolean stored = false;
                    for (KeyStorage existing : (ArrayList<KeyStorage>) storages) {
                        if (existing.cabinetId == cabinet.rowId) {
                            stored = true;
                            break;
                        }
                    }
                    // The lookup uses the same Cabinet instances that were put into the map, so it
                    // finds each entry even if Cabinet uses identity equality.
                    boolean selected = (Boolean) selection.get(cabinet);
                    KeyStorage storage = new KeyStorage();
                    storage.cabinetId = cabinet.rowId;
                    storage.keyId = panel.key.rowId;
                    // A newly assigned cabinet starts with one key hooked; the stock panel can
                    // change this later.
                    storage.hookedCount = 1;
                    // Only the two changing cases write: for example, with the key in cabinet A
                    // only and the user ticking B only, B gets a new row with count 1 and A's row
                    // is deleted.
                    if (!stored && selected) {
                        storage.save();
                    }
                    int storageId;
                    // The existing row id is looked up by cabinet and key so delete targets that
                    // row.
                    if (stored && !selected && (storageId = KeyStorage.find(storage.cabinetId, storage.keyId).rowId) > 0) {
                        storage.rowId = storageId;
                        storage.delete();
                    }
                }
                // Only the cabinet tab is reloaded, since the other relations are unaffected.
                panel.loadCabinetQuery();
            }
            return;
        }
        // Reached when no stored key is selected; the popup is anchored at the key table.
        InfoPopup.show("kein Schlüssel markiert", panel.keyTable);
    }

    /**
     * Opens the cabinet page for the cabinet selected in the cabinet tab, or shows a popup at the
     * cabinet table when none is selected.
     */
    static void goToCabinet(KeyManagerPanel panel, ActionEvent event) {
        if (panel.key.rowId <= 0) {
            InfoPopup.show("kein Schlüssel markiert", panel.keyTable);
        }
        int cabinetId;
        if ((cabinetId = panel.cabinetQuery.getSelectedId()) > 0) {
            ((KeyCabinetPanel) panel.showPage(KeyCabinetPanel.class, true)).selectCabinet(cabinetId);
            return;
        }
        InfoPopup.show("kein Schrank markiert", panel.cabinetTable);
    }

    /**
     * A double-click on a holder row resolves the loan (KeyDeadline) and its contact. When both
     * exist, it opens the key administration frame and shows the person in PersonenPanel.
     */
    static void holderTableClicked(KeyManagerPanel panel, MouseEvent event) {
        int loanId;
        KeyDeadline loan;
        ContactName contact;
        // Each step is checked for null and a positive rowId, so an incomplete loan or contact
        // record does nothing.
        if (event.getClickCount() == 2 && (loanId = panel.holderQuery.getSelectedId()) > 0 && (loan = KeyDeadline.find(loanId)) != null && loan.rowId > 0
                && (contact = ContactName.findById(loan.contactId)) != null && contact.rowId > 0) {
            KeyAdministrationFrame window = (KeyAdministrationFrame) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
            ((PersonenPanel) window.getPanel(PersonenPanel.class)).showPerson(contact);
        }
    }

    /**
     * Opens the protocol filtered by the person behind the selected holder row. It requires a loan
     * with a positive contactId and a stored contact; otherwise nothing opens.
     */
    static void showHolderLog(KeyManagerPanel panel, ActionEvent event) {
        if (panel.key.rowId <= 0) {
            InfoPopup.show("kein Schlüssel markiert", panel.keyTable);
        }
        int loanId;
        if ((loanId = panel.holderQuery.getSelectedId()) > 0) {
            KeyDeadline loan;
            ContactName contact;
            if ((loan = KeyDeadline.find(loanId)) != null && loan.contactId > 0 && (contact = ContactName.findById(loan.contactId)) != null && contact.rowId > 0) {
                KeyAdministrationFrame window = (KeyAdministrationFrame) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
                ((ProtocolPanel) window.getPanel(ProtocolPanel.class)).filterByPerson(contact);
            }
            return;
        }
        // The popup appears only when no holder row is selected, not when the loan or contact
        // lookup fails.
        InfoPopup.show("kein Besitzer markiert", panel.holderTable);
    }

    /**
     * Button version of the holder double-click: it resolves the loan and contact and shows the
     * person in PersonenPanel.
     */
    static void goToHolder(KeyManagerPanel panel, ActionEvent event) {
        if (panel.key.rowId <= 0) {
            InfoPopup.show("kein Schlüssel markiert", panel.keyTable);
        }
        int loanId;
        if ((loanId = panel.holderQuery.getSelectedId()) > 0) {
            KeyDeadline loan;
            ContactName contact;
            if ((loan = KeyDeadline.find(loanId)) != null && loan.rowId > 0 && (contact = ContactName.findById(loan.contactId)) != null && contact.rowId > 0) {
                KeyAdministrationFrame window = (KeyAdministrationFrame) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
                ((PersonenPanel) window.getPanel(PersonenPanel.class)).showPerson(contact);
            }
            return;
        }
        InfoPopup.show("kein Besitzer markiert", panel.holderTable);
    }

    /**
     * A double-click on a door row opens the door page and selects that door.
     */
    static void doorTableClicked(KeyManagerPanel panel, MouseEvent event) {
        int doorId;
        if (event.getClickCount() == 2 && (doorId = panel.doorQuery.getSelectedId()) > 0) {
            ((DoorPanel) panel.showPage(DoorPanel.class, true)).selectDoor(doorId);
        }
    }

    /**
     * Lets the user pick the doors the key opens, using the same map, dialog and compare steps as
     * assignCabinets, but with KeyDoor link rows and no stock count.
     */
    static void assignDoors(KeyManagerPanel panel, ActionEvent event) {
        if (panel.key.rowId > 0) {
            if (panel.key.rowId > 0) {
                ArrayList doors = Door.findAll();
                // Currently linked doors preset the ticks; matching is done by door id.
                ArrayList keyDoors = Door.findByKey(panel.key.rowId);
                LinkedHashMap selection = new LinkedHashMap<>();
                for (Door door : (ArrayList<Door>) doors) {
                    boolean found = false;
                    for (Door keyDoor : (ArrayList<Door>) keyDoors) {
                        if (keyDoor.id == door.id) {
                            found = true;
                            break;
                        }
                    }
                    selection.put(door, found);
                }
                // The buildings group the doors, as lock systems do for cylinders and groups.
                ArrayList categories = Building.findAll();
                new SelectionDialog("Dieser Schlüssel schließt folgende Türen", selection, true, categories);
                // Links are read after the dialog so the comparison sees the current state.
                ArrayList links = KeyDoor.listByKey(panel.key.rowId);
                for (Door door : (ArrayList<Door>) doors) {
                    boolean linked = false;
                    for (KeyDoor existing : (ArrayList<KeyDoor>) links) {
                        if (existing.doorId == door.id) {
                            linked = true;
                            break;
                        }
                    }
                    boolean selected = (Boolean) selection.get(door);
                    // Each link is built fresh from doorId and keyId without a row id, and save or
                    // delete is called on that object.
                    KeyDoor link = new KeyDoor();
                    link.doorId = door.id;
                    link.keyId = panel.key.rowId;
                    // Only new ticks insert and only removed ticks delete; unchanged doors cause
                    // no write.
                    if (!linked && selected) {
                        link.save();
                    }
                    if (linked && !selected) {
                        link.delete();
                    }
                }
                // Only the door tab is reloaded; the cylinder tab is not affected by direct door
                // links.
                panel.loadDoorQuery();
            }
            return;
        }
        InfoPopup.show("kein Schlüssel markiert", panel.keyTable);
    }

    /**
     * Opens the door page for the selected door row, or shows a popup at the door table.
     */
    static void goToDoor(KeyManagerPanel panel, ActionEvent event) {
        if (panel.key.rowId <= 0) {
            InfoPopup.show("kein Schlüssel markiert", panel.keyTable);
        }
        int doorId;
        if ((doorId = panel.doorQuery.getSelectedId()) > 0) {
            ((DoorPanel) panel.showPage(DoorPanel.class, true)).selectDoor(doorId);
            return;
        }
        InfoPopup.show("keine Tür markiert", panel.doorTable);
    }

    /**
     * A double-click on a cylinder row opens the cylinder page and selects that cylinder.
     */
    static void cylinderTableClicked(KeyManagerPanel panel, MouseEvent event) {
        int cylinderId;
        if (event.getClickCount() == 2 && (cylinderId = panel.cylinderQuery.getSelectedId()) > 0) {
            ((CylinderPanel) panel.showPage(CylinderPanel.class, true)).selectCylinder(cylinderId);
        }
    }

    /**
     * Lets the user pick the cylinders the key locks, using the same map, dialog and compare steps
     * as assignDoors, with KeyCylinder link rows.
     */
    static void assignCylinders(KeyManagerPanel panel, ActionEvent event) {
        if (panel.key.rowId > 0) {
            if (panel.key.rowId > 0) {
                ArrayList cylinders = Cylinder.findAll();
                ArrayList keyCylinders = Cylinder.findByKey(panel.key.rowId);
                LinkedHashMap selection = new LinkedHashMap<>();
                for (Cylinder cylinder : (ArrayList<Cylinder>) cylinders) {
                    boolean found = false;
                    for (Cylinder keyCylinder : (ArrayList<Cylinder>) keyCylinders) {
                        if (keyCylinder.id == cylinder.id) {
                            found = true;
                            break;
                        }
                    }
                    selection.put(cylinder, found);
                }
                // Lock systems are passed as categories so the dialog can group cylinders by lock
                // system.
                ArrayList lockSystems = LockingSystem.findAll();
                new SelectionDialog("Dieser Schlüssel schließt folgende Zylinder", selection, true, lockSystems);
                ArrayList links = KeyCylinder.listByKey(panel.key.rowId);
                for (Cylinder cylinder : (ArrayList<Cylinder>) cylinders) {
                    boolean linked = false;
                    for (KeyCylinder existing : (ArrayList<KeyCylinder>) links) {
                        if (existing.cylinderId == cylinder.id) {
                            linked = true;
                            break;
                        }
                    }
                    // Lookups use the same Cylinder instances put into the map above.
                    boolean selected = (Boolean) selection.get(cylinder);
                    KeyCylinder link = new KeyCylinder();
                    link.cylinderId = cylinder.id;
                    link.keyId = panel.key.rowId;
                    if (!linked && selected) {
                        link.save();
                    }
                    if (linked && !selected) {
                        link.delete();
                    }
                }
                // Only the cylinder tab is reloaded, although the door query also includes
                // cylinders linked in SV_SCHLUESSEL_ZYLINDER.
                panel.loadCylinderQuery();
            }
            return;
        }
        InfoPopup.show("kein Schlüssel markiert", panel.keyTable);
    }

    /**
     * Opens the cylinder page for the selected cylinder row, or shows a popup at the cylinder
     * table.
     */
    static void goToCylinder(KeyManagerPanel panel, ActionEvent event) {
        if (panel.key.rowId <= 0) {
            InfoPopup.show("kein Schlüssel markiert", panel.keyTable);
        }
        int cylinderId;
        if ((cylinderId = panel.cylinderQuery.getSelectedId()) > 0) {
            ((CylinderPanel) panel.showPage(CylinderPanel.class, true)).selectCylinder(cylinderId);
            return;
        }
        InfoPopup.show("kein Zylinder markiert", panel.cylinderTable);
    }

    /**
     * The selected id of a cylinder group row is a KeyLockGroup link id, so it is resolved to
     * lockGroupId before the cylinder group page is opened.
     */
    static void cylinderGroupTableClicked(KeyManagerPanel panel, MouseEvent event) {
        int linkId;
        KeyLockGroup link;
        if (event.getClickCount() == 2 && (linkId = panel.cylinderGroupQuery.getSelectedId()) > 0 && (link = KeyLockGroup.find(linkId)) != null && link.rowId > 0) {
            ((CylinderGroupPanel) panel.showPage(CylinderGroupPanel.class, true)).selectCylinderGroup(link.lockGroupId);
        }
    }

    /**
     * Lets the user pick the cylinder groups the key belongs to, with groups matched by rowId and
     * stored as KeyLockGroup links; the flow follows assignCylinders.
     */
    static void assignCylinderGroups(KeyManagerPanel panel, ActionEvent event) {
        if (panel.key.rowId > 0) {
            if (panel.key.rowId > 0) {
                ArrayList groups = LockGroup.findAll();
                ArrayList keyGroups = LockGroup.findByKey(panel.key.rowId);
                LinkedHashMap selection = new LinkedHashMap<>();
                for (LockGroup group : (ArrayList<LockGroup>) groups) {
                    boolean found = false;
                    for (LockGroup keyGroup : (ArrayList<LockGroup>) keyGroups) {
                        if (keyGroup.rowId == group.rowId) {
                            found = true;
                            break;
                        }
                    }
                    selection.put(group, found);
                }
                // Groups are categorised by lock system in the dialog, as cylinders are.
                ArrayList lockSystems = LockingSystem.findAll();
                new SelectionDialog("Dieser Schlüssel schließt folgende Zylindergruppen", selection, true, lockSystems);
                ArrayList links = KeyLockGroup.listByKey(panel.key.rowId);
                for (LockGroup group : (ArrayList<LockGroup>) groups) {
                    boolean linked = false;
                    for (KeyLockGroup existing : (ArrayList<KeyLockGroup>) links) {
                        if (existing.lockGroupId == group.rowId) {
                            linked = true;
                            break;
                        }
                    }
                    boolean selected = (Boolean) selection.get(group);
                    KeyLockGroup link = new KeyLockGroup();
                    link.lockGroupId = group.rowId;
                    link.keyId = panel.key.rowId;
                    // New ticks insert a link built from lockGroupId and keyId, and removed ticks
                    // delete one.
                    if (!linked && selected) {
                        link.save();
                    }
                    if (linked && !selected) {
                        link.delete();
                    }
                }
                // Only the group tab is reloaded; the cylinder and door tabs also depend on groups
                // but are refreshed only by reloadAllQueries.
                panel.loadCylinderGroupQuery();
            }
            return;
        }
        InfoPopup.show("kein Schlüssel markiert", panel.keyTable);
    }

    /**
     * Resolves the selected link row to its lock group and opens the cylinder group page; nothing
     * opens if the link lookup fails.
     */
    static void goToCylinderGroup(KeyManagerPanel panel, ActionEvent event) {
        if (panel.key.rowId <= 0) {
            InfoPopup.show("kein Schlüssel markiert", panel.keyTable);
        }
        int linkId;
        if ((linkId = panel.cylinderGroupQuery.getSelectedId()) > 0) {
            KeyLockGroup link;
            if ((link = KeyLockGroup.find(linkId)) != null && link.rowId > 0) {
                ((CylinderGroupPanel) panel.showPage(CylinderGroupPanel.class, true)).selectCylinderGroup(link.lockGroupId);
            }
            return;
        }
        InfoPopup.show("keine Zylindergruppe markiert", panel.cylinderGroupTable);
    }

    /**
     * With search-as-you-type enabled every key release searches, otherwise only Enter does; for
     * example typing "AB" searches twice with the setting on and not at all until Enter with it
     * off.
     */
    static void searchFieldKeyReleased(KeyManagerPanel panel, KeyEvent event) {
        if (Settings.isSearchAsYouType() || event.getKeyCode() == KeyEvent.VK_ENTER) {
            panel.search();
        }
    }

    /**
     * Each filter combo change triggers a full search, including the availability pass if that
     * filter is active.
     */
    static void keyTypeFilterChanged(KeyManagerPanel panel, ActionEvent event) {
        panel.search();
    }

    static void lockSystemFilterChanged(KeyManagerPanel panel, ActionEvent event) {
        panel.search();
    }

    /**
     * Prepares the form for a new key: it clears both table selections, refreshes, replaces the
     * selection objects, re-runs the search and puts the cursor in the name field.
     */
    static void newKey(KeyManagerPanel panel, ActionEvent event) {
        panel.keyTable.clearSelection();
        panel.cabinetTable.clearSelection();
        panel.refreshForm();
        panel.resetSelection();
        panel.search();
        panel.nameField.requestFocus();
    }

    /**
     * Saves the form to the selected key, or to a new key when none is selected. It refuses when
     * several keys are selected or the name is blank. It then writes cabinet stock for the
     * selected cabinet and offers to raise the total count when the database count exceeds it,
     * before resetting and reloading.
     */
    static void saveKey(KeyManagerPanel panel, ActionEvent event) {
        ColumnTable keySearch = panel.keySearch;
        boolean ambiguous;
        // With more than one selected key it is unclear which one to update, so the save stops
        // after a popup and a message.
        if (keySearch.getSelectedIdList().size() > 1) {
            InfoPopup.show("Auswahl ist mehrdeutig", keySearch.getTable());
            AppUtils.showMessage((String) null,
                    "Die Änderungen konnten nicht gespeichert werden.\nUm Mehrdeutigkeit zu vermeiden, darf nur ein Schlüssel markiert sein.");
            ambiguous = true;
        } else {
            ambiguous = false;
        }
        if (!ambiguous) {
            // Only a LockingSystem object replaces panel.lockSystem; the same pattern applies to
            // the key type below.
            if (panel.lockSystemCombo.getSelectedItem() != null) {
                Object selectedItem;
                if ((selectedItem = panel.lockSystemCombo.getSelectedItem()) instanceof LockingSystem) {
                    panel.lockSystem = (LockingSystem) selectedItem;
                }
            } else {
                panel.lockSystem = new LockingSystem();
            }
            if (panel.keyTypeCombo.getSelectedItem() != null) {
                Object selectedItem;
                if ((selectedItem = panel.keyTypeCombo.getSelectedItem()) instanceof KeyType) {
                    panel.keyType = (KeyType) selectedItem;
                }
            } else {
                panel.keyType = new KeyType();
            }
            // The key is reloaded from the database so unsaved changes in the object are dropped
            // and only form values are written.
            panel.loadSelectedKey();
            if (panel.key == null) {
                panel.key = new Key();
            }
            // The row id comes from the list selection, which decides whether save updates an
            // existing row or creates a new one.
            panel.key.rowId = panel.keySearch.getSelectedId();
            panel.key.name = panel.nameField.getText();
            // Whitespace is removed before the empty check, so a name of only spaces is rejected.
            if (panel.key.name == null || panel.key.name.replaceAll("\\s", "").isEmpty()) {
                AppUtils.showMessage((String) null, "Bitte geben Sie eine Bezeichnung für den Schlüssel an.");
                return;
            }
            panel.key.subtitle = panel.extraNameField.getText();
            panel.key.lockNumber = panel.closingNumberField.getText();
            panel.key.remarks = panel.remarksArea.getText();
            try {
                // Non-numeric input such as "zwei" or an empty field saves a total of 0.
                panel.key.totalCount = Integer.parseInt(panel.totalCountField.getText());
            } catch (Exception e) {
                panel.key.totalCount = 0;
            }
            panel.key.lockingSystemId = panel.lockSystem.id;
            panel.key.keyType.typeCode = panel.keyType.typeCode;
            // The key is saved before the stock row so the stock row can use the key's rowId.
            panel.key.save();
            // Stock is written only when a cabinet is selected. An existing KeyStorage row for the
            // pair is updated by reusing its rowId; otherwise a new one is saved.
            if (panel.cabinet != null && panel.cabinet.rowId > 0) {
                KeyStorage storage = new KeyStorage();
                if (KeyStorage.find(panel.cabinet.rowId, panel.key.rowId) != null) {
                    storage.rowId = KeyStorage.find(panel.cabinet.rowId, panel.key.rowId).rowId;
                }
                storage.keyId = panel.key.rowId;
                storage.cabinetId = panel.cabinet.rowId;
                storage.hookNumber = panel.hookNumberField.getText();
                try {
                    // Invalid count text stores 0 hooked keys.
                    storage.hookedCount = Integer.parseInt(panel.cabinetCountField.getText());
                } catch (Exception e) {
                    storage.hookedCount = 0;
                }
                storage.save();
            }
            // Availability is computed after both saves, so it reflects the new stock.
            KeyAvailability availability = new KeyAvailability(panel.key);
            // The counted total is copies in cabinets plus copies held by people; for example
            // usedCount 2 and held 1 give 3.
            int countedTotal = availability.usedCount + availability.held;
            // With a total of 2 and a counted total of 3 the user is asked, and on confirmation
            // the total becomes 3 and the key is saved again; the dialog also appears when
            // KeyAvailability reports sufficient as false.
            if ((!availability.sufficient || panel.key.totalCount < countedTotal)
                    && Dialogs.confirm(new StringBuilder("\nDer für den markierten Schlüssel angegebene Wert 'Anzahl insgesamt'\nist kleiner als der aus der Datenbank ermittelte Wert:\n\nAnzahl insgesamt - durch den Benutzer angegeben: ")
                    .append(Integer.toString(panel.key.totalCount))
                    .append("\nAnzahl ermittelt - in Schränken oder bei Personen: ")
                    .append(Integer.toString(availability.usedCount + availability.held))
                    .append("\n\nSoll der Wert 'Anzahl insgesamt' automatisch korrigiert werden?").toString())) {
                panel.key.totalCount = availability.usedCount + availability.held;
                panel.key.save();
            }
            // After saving, the selection is cleared and the list reloaded so the form shows the
            // new state.
            panel.resetSelection();
            panel.search();
            panel.refreshForm();
        }
    }

    /**
     * Deletes the keys selected in the list and reloads it only if the delete reports success; the
     * selection and form are always cleared.
     */
    static void deleteKey(KeyManagerPanel panel, ActionEvent event) {
        panel.keySearch.getSelectedIds();
        if (panel.keySearch.deleteSelected()) {
            panel.search();
        }
        panel.resetSelection();
        panel.refreshForm();
    }

    /**
     * Prints the key list as it currently looks under the page title.
     */
    static void printKeys(KeyManagerPanel panel, ActionEvent event) {
        AppUtils.printTable(panel.getTitle(), panel.keyTable);
    }

    /**
     * Opens the protocol filtered to the current key, or shows a popup when no stored key is
     * selected.
     */
    static void showKeyLog(KeyManagerPanel panel, ActionEvent event) {
        if (panel.key.rowId > 0) {
            KeyAdministrationFrame window = (KeyAdministrationFrame) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
            ((ProtocolPanel) window.getPanel(ProtocolPanel.class)).filterByKey(panel.key);
            return;
        }
        InfoPopup.show("kein Schlüssel markiert", panel.keyTable);
    }

    /**
     * Issuing requires a stored key with a total count above zero; the key is handed to
     * KeyIssuePanel in the administration frame.
     */
    static void issueKey(KeyManagerPanel panel, ActionEvent event) {
        if (panel.key.rowId > 0) {
            if (panel.key.totalCount > 0) {
                KeyAdministrationFrame window = (KeyAdministrationFrame) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
                ((KeyIssuePanel) window.getPanel(KeyIssuePanel.class)).selectKey(panel.key);
                return;
            }
            // A total of 0 is reported at the total count field, where the user can correct it.
            InfoPopup.show("Anzahl insgesamt ist 0", panel.totalCountField);
            return;
        }
        InfoPopup.show("kein Schlüssel markiert", panel.keyTable);
    }

    /**
     * A double-click on the cabinet name field opens the cabinet page for the row selected in the
     * cabinet tab, which is the cabinet shown in that field.
     */
    static void cabinetNameClicked(KeyManagerPanel panel, MouseEvent event) {
        int cabinetId;
        if (event.getClickCount() == 2 && (cabinetId = panel.cabinetQuery.getSelectedId()) > 0) {
            ((KeyCabinetPanel) panel.showPage(KeyCabinetPanel.class, true)).selectCabinet(cabinetId);
        }
    }

}
