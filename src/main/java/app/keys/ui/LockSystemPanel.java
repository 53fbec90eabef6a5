/*
 * Swing tab page for browsing and editing locking systems: a filterable list on the left, tabs
 * with the buildings, cylinders, doors, keys and cylinder groups tied to the current system, and
 * an edit form with a toolbar on the right. The constructor only creates and lays out widgets and
 * hooks each button, table and field to a forwarder object holding this panel. initialize binds
 * six DataTable wrappers to the JXTables and declares their SQL tables and columns, and render
 * reloads them. The field ls is the shared current record: the refresh methods read its id to
 * build WHERE clauses, while loadCurrent and the save handler replace it. Assign handlers show a
 * checkbox dialog over every candidate record and write back only entries whose checked state
 * changed; goto handlers and double clicks switch to another page and select the marked row there.
 */
package app.keys.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import Control.data.InsertUpdateQuery;
import Control.data.Settings;
import Tools.NumberParser;
import Tools.QueryBuilder;
import Tools.datepicker.HorizontalToolBar;
import Tools.dialogs.SelectionDialog;
import Tools.imagearchive.ui.ImageArchivePanel;
import Tools.tabs.TabPage;
import Tools.widget.Dialogs;
import Tools.renderers.DataTable;
import app.locking.Building;
import app.locking.BuildingLockSystem;
import app.locking.Cylinder;
import app.locking.LockGroup;
import app.locking.GroupSubgroup;
import app.locking.Key;
import app.locking.KeyType;
import app.locking.LockingSystem;
import app.contacts.AppUtils;
import app.ui.InfoPopup;
import app.model.ComboItem;

/**
 * Overrides the TabPage hooks onModeChanged, getTitle, render and initialize; all other handlers
 * have package access, so the forwarder objects created in the constructor can call them.
 */
public class LockSystemPanel extends TabPage {
	/**
	 * Current locking system, shared by every refresh and assign method. An id above 0 makes the
	 * detail tables load for it; an id of 0 or less resets them. loadCurrent and
	 * saveButtonActionPerformed replace it. showLockSystem does not, because its parameter shadows
	 * this field.
	 */
	LockingSystem ls = new LockingSystem();
	private javax.swing.JButton printButton;
	private javax.swing.JButton deleteButton;
	private javax.swing.JButton newButton;
	private javax.swing.JButton saveButton;
	private javax.swing.JLabel listLabel;
	private javax.swing.JLabel lockGroupsLabel;
	private javax.swing.JLabel cylindersLabel;
	private javax.swing.JLabel buildingsLabel;
	private javax.swing.JLabel keysLabel;
	private javax.swing.JLabel doorsLabel;
	/**
	 * Assign buttons open a checkbox dialog that links records to ls. Goto buttons open the record
	 * marked in their tab on another page.
	 */
	private javax.swing.JButton gotoBuildingButton;
	private javax.swing.JButton assignBuildingsButton;
	private javax.swing.JButton gotoKeyButton;
	private javax.swing.JButton assignKeysButton;
	private javax.swing.JButton gotoDoorButton;
	private javax.swing.JButton gotoCylinderButton;
	private javax.swing.JButton assignCylindersButton;
	private javax.swing.JButton gotoLockGroupButton;
	private javax.swing.JButton assignLockGroupsButton;
	/**
	 * Holds the string alle followed by Building objects, which is why the combo is raw and items
	 * are handled as Object in applySearch.
	 */
	private javax.swing.JComboBox buildingCombo;
	/**
	 * Form fields for the edited record, read by saveButtonActionPerformed and filled by
	 * showLockSystem.
	 */
	JTextArea remarkArea;
	JTextField nameField;
	private javax.swing.JTextField searchField;
	private javax.swing.JLabel remarkLabel;
	private javax.swing.JLabel nameLabel;
	private javax.swing.JLabel buildingLabel;
	private javax.swing.JLabel searchLabel;
	private javax.swing.JPanel picturesPanel;
	private javax.swing.JPanel editPanel;
	private javax.swing.JPanel buildingsPanel;
	private javax.swing.JPanel mainPanel;
	private javax.swing.JPanel sidePanel;
	private javax.swing.JPanel keysPanel;
	private javax.swing.JPanel doorsPanel;
	private javax.swing.JPanel cylindersPanel;
	private javax.swing.JPanel lockGroupsPanel;
	private javax.swing.JScrollPane remarkScroll;
	private javax.swing.JScrollPane buildingsScroll;
	private javax.swing.JScrollPane lockSystemsScroll;
	private javax.swing.JScrollPane keysScroll;
	private javax.swing.JScrollPane doorsScroll;
	private javax.swing.JScrollPane cylindersScroll;
	private javax.swing.JScrollPane lockGroupsScroll;
	/**
	 * Created in the constructor with empty models; the matching DataTable fields below take them
	 * over in initialize.
	 */
	org.jdesktop.swingx.JXTable buildingQuery;
	org.jdesktop.swingx.JXTable lockSystemQuery;
	org.jdesktop.swingx.JXTable keysQuery;
	org.jdesktop.swingx.JXTable doorsQuery;
	org.jdesktop.swingx.JXTable cylindersQuery;
	org.jdesktop.swingx.JXTable lockGroupsQuery;
	private javax.swing.JToolBar buildingsToolBar;
	private javax.swing.JToolBar keysToolBar;
	private javax.swing.JToolBar doorsToolBar;
	private javax.swing.JToolBar cylindersToolBar;
	private javax.swing.JToolBar lockGroupsToolBar;
	private HorizontalToolBar mainToolBar;
	private javax.swing.JTabbedPane detailTabs;
	/**
	 * Each DataTable wraps one JXTable and holds its table list, columns and WHERE clause.
	 * Handlers read the marked record through getSelectedId and set it through selectId on these
	 * objects.
	 */
	DataTable lockSystemTable = new DataTable();
	DataTable lockGroupsTable = new DataTable();
	DataTable cylindersTable = new DataTable();
	DataTable doorsTable = new DataTable();
	DataTable keysTable = new DataTable();
	DataTable buildingTable = new DataTable();
	/**
	 * Created in initialize, not in the constructor, and added to picturesPanel, whose
	 * BorderLayout puts it in the center.
	 */
	ImageArchivePanel imageView;

	/** Creates new form LockSystemPanel */
	public LockSystemPanel() {
		super();
		

		// Every component is instantiated before any layout code, so the GroupLayout blocks below
		// can reference any of them in any order. Nothing here loads data: the tables stay empty
		// until initialize configures the DataTables and render loads them.
		mainPanel = new javax.swing.JPanel();
		lockSystemsScroll = new javax.swing.JScrollPane();
		lockSystemQuery = new org.jdesktop.swingx.JXTable();
		detailTabs = new javax.swing.JTabbedPane();
		buildingsPanel = new javax.swing.JPanel();
		buildingsScroll = new javax.swing.JScrollPane();
		buildingQuery = new org.jdesktop.swingx.JXTable();
		buildingsToolBar = new javax.swing.JToolBar();
		assignBuildingsButton = new javax.swing.JButton();
		gotoBuildingButton = new javax.swing.JButton();
		buildingsLabel = new javax.swing.JLabel();
		cylindersPanel = new javax.swing.JPanel();
		cylindersScroll = new javax.swing.JScrollPane();
		cylindersQuery = new org.jdesktop.swingx.JXTable();
		cylindersToolBar = new javax.swing.JToolBar();
		assignCylindersButton = new javax.swing.JButton();
		gotoCylinderButton = new javax.swing.JButton();
		cylindersLabel = new javax.swing.JLabel();
		doorsPanel = new javax.swing.JPanel();
		doorsScroll = new javax.swing.JScrollPane();
		doorsQuery = new org.jdesktop.swingx.JXTable();
		doorsToolBar = new javax.swing.JToolBar();
		gotoDoorButton = new javax.swing.JButton();
		doorsLabel = new javax.swing.JLabel();
		keysPanel = new javax.swing.JPanel();
		keysScroll = new javax.swing.JScrollPane();
		keysQuery = new org.jdesktop.swingx.JXTable();
		keysToolBar = new javax.swing.JToolBar();
		assignKeysButton = new javax.swing.JButton();
		gotoKeyButton = new javax.swing.JButton();
		keysLabel = new javax.swing.JLabel();
		lockGroupsPanel = new javax.swing.JPanel();
		lockGroupsLabel = new javax.swing.JLabel();
		lockGroupsScroll = new javax.swing.JScrollPane();
		lockGroupsQuery = new org.jdesktop.swingx.JXTable();
		lockGroupsToolBar = new javax.swing.JToolBar();
		assignLockGroupsButton = new javax.swing.JButton();
		gotoLockGroupButton = new javax.swing.JButton();
		picturesPanel = new javax.swing.JPanel();
		buildingCombo = new javax.swing.JComboBox();
		buildingLabel = new javax.swing.JLabel();
		searchLabel = new javax.swing.JLabel();
		searchField = new javax.swing.JTextField();
		listLabel = new javax.swing.JLabel();
		sidePanel = new javax.swing.JPanel();
		mainToolBar = new HorizontalToolBar();
		newButton = new javax.swing.JButton();
		saveButton = new javax.swing.JButton();
		deleteButton = new javax.swing.JButton();
		printButton = new javax.swing.JButton();
		editPanel = new javax.swing.JPanel();
		remarkLabel = new javax.swing.JLabel();
		remarkScroll = new javax.swing.JScrollPane();
		remarkArea = new javax.swing.JTextArea();
		nameField = new javax.swing.JTextField();
		nameLabel = new javax.swing.JLabel();

		// mainPanel goes in CENTER and takes the remaining width; sidePanel goes EAST at its
		// preferred width.
		setLayout(new java.awt.BorderLayout());

		mainPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());

		// Starts with no rows and no columns; the real columns come from lockSystemTable.setup in
		// initialize. The four detail tables below start the same way.
		lockSystemQuery.setModel(new javax.swing.table.DefaultTableModel(
				new Object [][]{

		},
		new String []{

		}
	));
		lockSystemsScroll.setViewportView(lockSystemQuery);

		// Affects only the tab captions. If Tahoma is not installed, AWT substitutes a logical
		// font.
		detailTabs.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));

		buildingQuery.setModel(new javax.swing.table.DefaultTableModel(
				new Object [][]{

		},
		new String []{

		}
	));
		// Mouse clicks in this table reach buildingQueryMouseClicked through the forwarder, which
		// opens the building on a double click.
		buildingQuery.addMouseListener(new BuildingQueryMouseForwarder(this));
		buildingsScroll.setViewportView(buildingQuery);

		buildingsLabel.setText("Gebäude mit dieser Schließanlage");

		// Not floatable, so the toolbar cannot be dragged out of its tab.
		buildingsToolBar.setFloatable(false);
		buildingsToolBar.setRollover(true);

		// getResource returns null when the image is missing from the classpath, and
		// ImageIcon(URL) then throws a NullPointerException, so every icon path used here must
		// exist for the panel to be built. The text is centered below the icon.
		assignBuildingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/auswahlliste.png")));
		assignBuildingsButton.setText("Gebäude zuweisen");
		assignBuildingsButton.setToolTipText("festlegen in welchen Gebäuden sich diese Schließanlage befindet");
		assignBuildingsButton.setFocusable(false);
		assignBuildingsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		assignBuildingsButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		assignBuildingsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		assignBuildingsButton.addActionListener(new AssignBuildingsButtonActionForwarder(this));
		buildingsToolBar.add(assignBuildingsButton);

		gotoBuildingButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/aktualisieren.png")));
		gotoBuildingButton.setText("Zum Gebäude");
		gotoBuildingButton.setToolTipText("zum markierten Gebäude wechseln");
		gotoBuildingButton.setFocusable(false);
		gotoBuildingButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		gotoBuildingButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		gotoBuildingButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		gotoBuildingButton.addActionListener(new GotoBuildingButtonActionForwarder(this));
		buildingsToolBar.add(gotoBuildingButton);

		// The same scheme applies to all five detail tabs: a label on top, a scroll pane that
		// starts at 530 by 199 pixels and may grow, and the toolbar at its preferred height below,
		// with container gaps around them.
		GroupLayout buildingsPanelLayout = new GroupLayout(buildingsPanel);
		buildingsPanel.setLayout(buildingsPanelLayout);
		buildingsPanelLayout.setHorizontalGroup(
				buildingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, buildingsPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(buildingsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(buildingsScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE)
								.addComponent(buildingsLabel, GroupLayout.Alignment.LEADING)
								.addComponent(buildingsToolBar, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE))
								.addContainerGap())
		);
		buildingsPanelLayout.setVerticalGroup(
				buildingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(buildingsPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(buildingsLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(buildingsScroll, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(buildingsToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);

		// The order of the addTab calls fixes the tab order: Gebäude, Zylinder, Türen, Schlüssel,
		// Zylindergruppen, Bilder.
		detailTabs.addTab("Gebäude", buildingsPanel);

		cylindersQuery.setModel(new javax.swing.table.DefaultTableModel(
				new Object [][]{

		},
		new String []{

		}
	));
		cylindersQuery.addMouseListener(new CylindersQueryMouseForwarder(this));
		cylindersScroll.setViewportView(cylindersQuery);

		cylindersLabel.setText("Zylinder dieser Schließanlage");

		cylindersToolBar.setFloatable(false);
		cylindersToolBar.setRollover(true);

		assignCylindersButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/auswahlliste.png")));
		assignCylindersButton.setText("Zylinder zuweisen");
		assignCylindersButton.setToolTipText("festlegen welche Zylinder zu dieser Schließanlage gehören");
		assignCylindersButton.setFocusable(false);
		assignCylindersButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		assignCylindersButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		assignCylindersButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		assignCylindersButton.addActionListener(new AssignCylindersButtonActionForwarder(this));
		cylindersToolBar.add(assignCylindersButton);

		gotoCylinderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/aktualisieren.png")));
		gotoCylinderButton.setText("Zum Zylinder");
		gotoCylinderButton.setToolTipText("zum markierten Zylinder wechseln");
		gotoCylinderButton.setFocusable(false);
		gotoCylinderButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		gotoCylinderButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		gotoCylinderButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		gotoCylinderButton.addActionListener(new GotoCylinderButtonActionForwarder(this));
		cylindersToolBar.add(gotoCylinderButton);

		GroupLayout cylindersPanelLayout = new GroupLayout(cylindersPanel);
		cylindersPanel.setLayout(cylindersPanelLayout);
		cylindersPanelLayout.setHorizontalGroup(
				cylindersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, cylindersPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(cylindersPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(cylindersScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE)
								.addComponent(cylindersLabel, GroupLayout.Alignment.LEADING)
								.addComponent(cylindersToolBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE))
								.addContainerGap())
		);
		cylindersPanelLayout.setVerticalGroup(
				cylindersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(cylindersPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(cylindersLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cylindersScroll, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cylindersToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);

		detailTabs.addTab("Zylinder", cylindersPanel);

		doorsQuery.setModel(new javax.swing.table.DefaultTableModel(
				new Object [][]{

		},
		new String []{

		}
	));
		// The doors tab has only a goto button and no assign action. refreshDetails finds doors
		// through their cylinders, so the door list changes when cylinders are assigned.
		doorsQuery.addMouseListener(new DoorsQueryMouseForwarder(this));
		doorsScroll.setViewportView(doorsQuery);

		doorsLabel.setText("Türen mit Zylinder dieser Schließanlage");

		doorsToolBar.setFloatable(false);
		doorsToolBar.setRollover(true);

		gotoDoorButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/aktualisieren.png")));
		gotoDoorButton.setText("Zur Tür");
		gotoDoorButton.setToolTipText("zur markierten Tür wechseln");
		gotoDoorButton.setFocusable(false);
		gotoDoorButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		gotoDoorButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		gotoDoorButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		gotoDoorButton.addActionListener(new GotoDoorButtonActionForwarder(this));
		doorsToolBar.add(gotoDoorButton);

		GroupLayout doorsPanelLayout = new GroupLayout(doorsPanel);
		doorsPanel.setLayout(doorsPanelLayout);
		doorsPanelLayout.setHorizontalGroup(
				doorsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, doorsPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(doorsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(doorsScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE)
								.addComponent(doorsLabel, GroupLayout.Alignment.LEADING)
								.addComponent(doorsToolBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE))
								.addContainerGap())
		);
		doorsPanelLayout.setVerticalGroup(
				doorsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(doorsPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(doorsLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(doorsScroll, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(doorsToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);

		detailTabs.addTab("Türen", doorsPanel);

		keysQuery.setModel(new javax.swing.table.DefaultTableModel(
				new Object [][]{

		},
		new String []{

		}
	));
		keysQuery.addMouseListener(new SettingsMouseRelay(this));
		keysScroll.setViewportView(keysQuery);

		keysLabel.setText("Schlüssel dieser Schließanlage");

		keysToolBar.setFloatable(false);
		keysToolBar.setRollover(true);

		assignKeysButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/auswahlliste.png")));
		assignKeysButton.setText("Schlüssel zuweisen");
		assignKeysButton.setToolTipText("festlegen welche Schlüssel zu dieser Schließanlage gehören");
		assignKeysButton.setFocusable(false);
		assignKeysButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		assignKeysButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		assignKeysButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		assignKeysButton.addActionListener(new AssignKeysButtonActionForwarder(this));
		keysToolBar.add(assignKeysButton);

		gotoKeyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/aktualisieren.png")));
		gotoKeyButton.setText("Zum Schlüssel");
		gotoKeyButton.setToolTipText("zum markierten Schlüssel wechseln");
		gotoKeyButton.setFocusable(false);
		gotoKeyButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		gotoKeyButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		gotoKeyButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		gotoKeyButton.addActionListener(new GotoKeyButtonActionForwarder(this));
		keysToolBar.add(gotoKeyButton);

		GroupLayout keysPanelLayout = new GroupLayout(keysPanel);
		keysPanel.setLayout(keysPanelLayout);
		keysPanelLayout.setHorizontalGroup(
				keysPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, keysPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(keysPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(keysScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE)
								.addComponent(keysLabel, GroupLayout.Alignment.LEADING)
								.addComponent(keysToolBar, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE))
								.addContainerGap())
		);
		keysPanelLayout.setVerticalGroup(
				keysPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(keysPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(keysLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(keysScroll, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(keysToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);

		detailTabs.addTab("Schlüssel", keysPanel);

		lockGroupsLabel.setText("Zylindergruppen dieser Schließanlage");

		lockGroupsQuery.setModel(new javax.swing.table.DefaultTableModel(
				new Object [][]{

		},
		new String []{

		}
	));
		lockGroupsQuery.addMouseListener(new LockGroupsQueryMouseForwarder(this));
		lockGroupsScroll.setViewportView(lockGroupsQuery);

		lockGroupsToolBar.setFloatable(false);
		lockGroupsToolBar.setRollover(true);

		assignLockGroupsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/auswahlliste.png")));
		assignLockGroupsButton.setText("Zylindergruppen zuweisen");
		assignLockGroupsButton.setToolTipText("festlegen welche Zylindergruppen zu dieser Schließanlage gehören");
		assignLockGroupsButton.setFocusable(false);
		assignLockGroupsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		assignLockGroupsButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		assignLockGroupsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		assignLockGroupsButton.addActionListener(new AssignLockGroupsButtonActionForwarder(this));
		lockGroupsToolBar.add(assignLockGroupsButton);

		gotoLockGroupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/aktualisieren.png")));
		gotoLockGroupButton.setText("Zur Zylindergruppe");
		gotoLockGroupButton.setToolTipText("zur markierten Zylindergruppe wechseln");
		gotoLockGroupButton.setFocusable(false);
		gotoLockGroupButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		gotoLockGroupButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		gotoLockGroupButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		gotoLockGroupButton.addActionListener(new GotoLockGroupButtonActionForwarder(this));
		lockGroupsToolBar.add(gotoLockGroupButton);

		GroupLayout lockGroupsPanelLayout = new GroupLayout(lockGroupsPanel);
		lockGroupsPanel.setLayout(lockGroupsPanelLayout);
		lockGroupsPanelLayout.setHorizontalGroup(
				lockGroupsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, lockGroupsPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(lockGroupsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(lockGroupsScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE)
								.addComponent(lockGroupsLabel, GroupLayout.Alignment.LEADING)
								.addComponent(lockGroupsToolBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE))
								.addContainerGap())
		);
		lockGroupsPanelLayout.setVerticalGroup(
				lockGroupsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(lockGroupsPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(lockGroupsLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(lockGroupsScroll, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(lockGroupsToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);

		detailTabs.addTab("Zylindergruppen", lockGroupsPanel);

		// BorderLayout lets the image archive panel added in initialize fill the whole Bilder tab.
		picturesPanel.setLayout(new java.awt.BorderLayout());
		detailTabs.addTab("Bilder", picturesPanel);

		buildingCombo.setToolTipText("Gebäude in dem sich die gesuchte Schließanlage befindet");
		buildingCombo.setDoubleBuffered(true);
		// A new building choice only reruns applySearch. The detail tabs keep showing ls until the
		// current record changes.
		buildingCombo.addActionListener(new BuildingComboActionForwarder(this));

		buildingLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		buildingLabel.setText("Gebäude");

		searchLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		searchLabel.setText("Suche");

		searchField.setToolTipText("Bezeichnung der gesuchten Schließanlage");
		// Key releases go to searchFieldKeyReleased, which chooses between live search and
		// Enter-only search.
		searchField.addKeyListener(new LockSystemPanelSearchFieldKeyForwarder(this));

		listLabel.setText("Liste der Schließanlagen");

		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		// The widths line up. The building row is 80 for the label, 10 for the gap and 465 for the
		// combo, 555 in total, the same preferred width as the list and the tabs. The search row
		// uses the look and feel's unrelated gap instead of a fixed 10.
		mainPanelLayout.setHorizontalGroup(
				mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(lockSystemsScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
								.addGroup(GroupLayout.Alignment.LEADING, mainPanelLayout.createSequentialGroup()
										.addComponent(buildingLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
										.addGap(10, 10, 10)
										.addComponent(buildingCombo, 0, 465, Short.MAX_VALUE))
										.addGroup(GroupLayout.Alignment.LEADING, mainPanelLayout.createSequentialGroup()
												.addComponent(searchLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(searchField, GroupLayout.DEFAULT_SIZE, 465, Short.MAX_VALUE))
												.addComponent(detailTabs, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
												.addComponent(listLabel, GroupLayout.Alignment.LEADING))
												.addContainerGap())
		);
		// Top to bottom: search row, building row, list label, list, tabs. The list is pinned at
		// 215 pixels, because PREFERRED_SIZE is used as both minimum and maximum. Any extra height
		// therefore goes to the tabs, which start at 315 and may grow to Short.MAX_VALUE.
		mainPanelLayout.setVerticalGroup(
				mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(mainPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(searchLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
								.addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(buildingLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
										.addComponent(buildingCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(listLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(lockSystemsScroll, GroupLayout.PREFERRED_SIZE, 215, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(detailTabs, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
										.addContainerGap())
		);

		add(mainPanel, java.awt.BorderLayout.CENTER);

		// Under BorderLayout EAST only the preferred width of 400 is used; the height is stretched
		// to the container.
		sidePanel.setPreferredSize(new java.awt.Dimension(400, 641));
		mainToolBar.setRollover(true);

		newButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/neu.png")));
		newButton.setText("Neu");
		newButton.setToolTipText("eine neue Schließanlage eingeben");
		newButton.setFocusable(false);
		newButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		newButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		newButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		newButton.addActionListener(new NewButtonActionForwarder(this));
		mainToolBar.add(newButton);

		saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/speichern.png")));
		saveButton.setText("Speichern");
		saveButton.setToolTipText("Änderungen speichern");
		saveButton.setFocusable(false);
		saveButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		saveButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		saveButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		saveButton.addActionListener(new SaveButtonActionForwarder(this));
		mainToolBar.add(saveButton);

		deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/loeschen.png")));
		deleteButton.setText("Löschen");
		deleteButton.setToolTipText("markierte Schließanlage löschen");
		deleteButton.setFocusable(false);
		deleteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		deleteButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		deleteButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		deleteButton.addActionListener(new DeleteButtonActionForwarder(this));
		mainToolBar.add(deleteButton);

		printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/drucken.png")));
		printButton.setText("Drucken");
		printButton.setToolTipText("Schließanlagen drucken");
		printButton.setFocusable(false);
		printButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		printButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		printButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		printButton.addActionListener(new PrintButtonActionForwarder(this));
		mainToolBar.add(printButton);

		editPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Schließanlage bearbeiten"));
		remarkLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		remarkLabel.setText("Bemerkung");

		// 20 columns by 5 rows only sets the preferred size inside the scroll pane. Word wrapping
		// keeps long remarks from scrolling sideways.
		remarkArea.setColumns(20);
		remarkArea.setLineWrap(true);
		remarkArea.setRows(5);
		remarkArea.setToolTipText("Bemerkungen zu dieser Schließanlage");
		remarkArea.setWrapStyleWord(true);
		remarkScroll.setViewportView(remarkArea);

		nameField.setToolTipText("Bezeichnung derSchließanlage");

		nameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		nameLabel.setText("Bezeichnung");

		GroupLayout editPanelLayout = new GroupLayout(editPanel);
		editPanel.setLayout(editPanelLayout);
		// Two columns side by side: the labels, with the name label 77 wide, and the fields, which
		// start at 261 and grow with the panel.
		editPanelLayout.setHorizontalGroup(
				editPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(editPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(editPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(nameLabel, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
								.addComponent(remarkLabel))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(editPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addComponent(remarkScroll, GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)
										.addComponent(nameField, GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE))
										.addContainerGap())
		);
		// The name row is aligned on the baseline. The remark row grows from 114 pixels when the
		// panel gets taller.
		editPanelLayout.setVerticalGroup(
				editPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(editPanelLayout.createSequentialGroup()
						.addGroup(editPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(nameLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(editPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(remarkLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
										.addComponent(remarkScroll, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE))
										.addContainerGap())
		);

		GroupLayout sidePanelLayout = new GroupLayout(sidePanel);
		sidePanel.setLayout(sidePanelLayout);
		sidePanelLayout.setHorizontalGroup(
				sidePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, sidePanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(sidePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(editPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(mainToolBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE))
								.addContainerGap())
		);
		// The toolbar is fixed at 67 pixels and the edit panel keeps its preferred height. The
		// trailing container gap, preferred at 377 and growable to Short.MAX_VALUE, absorbs extra
		// height and keeps both at the top of the side panel.
		sidePanelLayout.setVerticalGroup(
				sidePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(sidePanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(mainToolBar, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(editPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(377, Short.MAX_VALUE))
		);

		add(sidePanel, java.awt.BorderLayout.EAST);

	}

	/**
	 * Each mode change disables New, Save, Delete and the four assign buttons. Print and the goto
	 * buttons keep their current state.
	 */
	@Override
	protected final void onModeChanged() {
		newButton.setEnabled(false);
		saveButton.setEnabled(false);
		deleteButton.setEnabled(false);
		assignBuildingsButton.setEnabled(false);
		assignCylindersButton.setEnabled(false);
		assignKeysButton.setEnabled(false);
		assignLockGroupsButton.setEnabled(false);

	}

	/**
	 * The newline breaks the tab caption into two lines. printButtonActionPerformed passes the
	 * same string as the print title.
	 */
	@Override
	protected final String getTitle() {
		return "Schließ-\nanlagen";
	}

	/**
	 * Reloads the list and detail tables first, then rebuilds the building combo from the
	 * database. The refresh therefore uses the building filter chosen before the rebuild. The new
	 * model then shows alle, because DefaultComboBoxModel selects the first element added to an
	 * empty model.
	 */
	@Override
	protected final void render() {
		refreshAll();
		loadBuildingCombo();
	}

	/**
	 * Replaces ls with the record of the marked list row. If findById yields null, ls becomes a
	 * new LockingSystem, so ls is never null after this call.
	 */
	final void loadCurrent() {
		ls = LockingSystem.findById(lockSystemTable.getSelectedId());
		if (ls == null)
			ls = new LockingSystem();
	}

	/**
	 * Entry point for other pages: marks the row with this id, then fills the form. The
	 * LockingSystem passed only serves as a non-null argument; showLockSystem ignores its contents
	 * and reloads the marked row by id.
	 */
	public final void selectLockSystem(int id) {
		lockSystemTable.selectId(id);
		showLockSystem(new LockingSystem());
	}

	// Attribute füllen
	void showLockSystem(LockingSystem ls) {
		// The argument only picks the branch. null gives a fresh LockingSystem, used after New,
		// Save and Delete. Any other value is replaced by findById on the marked row. The result
		// lands in the parameter, not in the field ls, so the current record used by the refresh
		// and assign methods is unchanged.
		ls=(ls==null)? new LockingSystem():LockingSystem.findById(lockSystemTable.getSelectedId());
		// findById can return null when no stored record matches; both form fields are then
		// cleared.
		if(ls!=null) {
			this.nameField.setText (ls.name);
			remarkArea.setText (ls.remarks);}
		else {
			this.nameField.setText ("");
			this.remarkArea.setText ("");
		}
	}

	/**
	 * Builds the list's WHERE clause from two filters. First, the words of the search text are
	 * matched with LIKE against the name, with a space as separator and AND as joiner. Second,
	 * when a Building is selected, the system must be linked to it in SV_GEBAEUDE_SCHLIESSANLAGE;
	 * for building rowId 12 this adds sa.ID IN ( SELECT gsa.ID_SCHLIESSANLAGE ... WHERE
	 * gsa.ID_GEBAEUDE=12). Only the list is reloaded; the detail tabs are not touched.
	 */
	final void applySearch() {
		final QueryBuilder builder = new QueryBuilder();
		final Object selectedBuilding = buildingCombo.getSelectedItem();
		builder.addLikeWords("sa.BEZEICHNUNG", searchField.getText(), " ", "AND", true, true);
		// instanceof is false both for the leading alle string and for null, so both mean no
		// building filter.
		if (selectedBuilding instanceof Building) {
			final Building building = (Building)selectedBuilding;
			builder.addCondition("sa.ID IN ( SELECT gsa.ID_SCHLIESSANLAGE FROM SV_GEBAEUDE_SCHLIESSANLAGE gsa WHERE gsa.ID_GEBAEUDE="+building.rowId+")", true);
		}
		lockSystemTable.setWhereClause(builder.getConditionText());
		lockSystemTable.load();
	}

	/**
	 * All refresh methods follow the same pattern. They return when ls is null, reset the table
	 * when ls has no stored id (0 or less), and otherwise set a WHERE clause keyed on ls.id and
	 * load. Here the clause also joins g to a, the two tables listed in initialize; for ls.id 4 it
	 * reads g.ID_SCHLIESSANLAGE=a.ID AND a.ID=4.
	 */
	final void refreshLockGroups() {
		if (ls == null) return;
		if (ls.id<=0) lockGroupsTable.reset();
		else {
			lockGroupsTable.setWhereClause("g.ID_SCHLIESSANLAGE=a.ID AND a.ID=" + ls.id);
			lockGroupsTable.load();
		}
	}

	/**
	 * Lists every key reachable from this locking system in four ways, combined by UNION. These
	 * are keys whose ID_SCHLIESSANLAGE is ls.id, keys linked directly to one of its cylinders,
	 * keys linked to doors fitted with one of those cylinders, and keys in a lock group that
	 * contains one of those cylinders or one of the group ids found for them.
	 */
	final void refreshKeys() {
		if (ls == null) return;
		if (ls.id<=0) keysTable.reset();
		else {
			// Cylinder ids and group ids are collected first, because the SQL below takes them as
			// literal IN lists.
			final ArrayList<Cylinder> cylinders = Cylinder.findByLockSystem(ls.id);
			ArrayList<Integer> cylinderIDs = new ArrayList<Integer>();
			ArrayList<Integer> sgIDs = new ArrayList<Integer>();


			// contains keeps both lists free of duplicates, and groups are looked up only once per
			// distinct cylinder. Example: cylinders 3, 5, 3 give cylinderIDs [3, 5]. If 3 belongs
			// to groups 8 and 9 and 5 to group 9, sgIDs becomes [8, 9].
			for (Cylinder c:cylinders) {
				if (!cylinderIDs.contains(c.id)) {
					cylinderIDs.add(c.id);
					final ArrayList<java.lang.Integer> sg = GroupSubgroup.getGroupIdsForCylinder(c.id);
					for (Integer s:sg) if (!sgIDs.contains(s)) sgIDs.add(s);
				}
			}
			// NumberParser.joinValues turns each list into the text placed inside the IN(...)
			// parentheses below, with ", " between the ids.
			final String lsgs = NumberParser.joinValues(sgIDs, ", ", true);
			final String zyls = NumberParser.joinValues(cylinderIDs, ", ", true);
			// UNION, unlike UNION ALL, drops ids reached by more than one path. A key linked both
			// directly and through a door therefore appears once in the outer IN list.
			keysTable.setWhereClause( "s.ID IN ( SELECT ss.ID FROM SV_SCHLUESSEL ss WHERE ss.ID_SCHLIESSANLAGE="+ls.id+" UNION SELECT sz.ID_SCHLUESSEL FROM SV_SCHLUESSEL_ZYLINDER sz WHERE sz.ID_ZYLINDER IN("+zyls+") UNION SELECT DISTINCT st.ID_SCHLUESSEL FROM SV_SCHLUESSEL_TUER st, SV_TUEREN t WHERE st.ID_TUER=t.ID AND t.ID_ZYLINDER IN("+zyls+") UNION SELECT DISTINCT ssg.ID_SCHLUESSEL FROM SV_ZYLINDER_SCHLIESSGRUPPE zsg, SV_SCHLUESSEL_SCHLIESSGRUPPE ssg WHERE zsg.ID_SCHLIESSGRUPPE=ssg.ID_SCHLIESSGRUPPE AND (zsg.ID_ZYLINDER IN("+zyls+") OR zsg.ID_SCHLIESSGRUPPE IN ("+lsgs+")))");
			keysTable.load();
		}
	}

	/**
	 * Same pattern as refreshLockGroups: lists cylinders whose ID_SCHLIESSANLAGE is ls.id, with
	 * the join to a written into the clause.
	 */
	final void refreshCylinders() {
		if (ls == null) return;
		if (ls.id<=0) cylindersTable.reset();
		else {
			cylindersTable.setWhereClause("z.ID_SCHLIESSANLAGE=a.ID AND a.ID=" + ls.id);
			cylindersTable.load();
		}
	}

	/**
	 * Queries the view SV_V_GEBAEUDE_SCHLIESSANLAGE directly, so the clause needs no join and no
	 * alias.
	 */
	final void refreshBuildings() {
		if (ls==null) return;
		if(ls.id <=0) buildingTable.reset();
		else{
			buildingTable.setWhereClause("ID_SCHLIESSANLAGE="+ls.id);
			buildingTable.load();
		}

	}

	/**
	 * Refreshes all five detail tabs from ls. The doors table has no method of its own and is
	 * handled inline with the same null, id and load pattern.
	 */
	final void refreshDetails() {
		refreshLockGroups();
		refreshKeys();
		refreshCylinders();
		if (ls != null) {
			if (ls.id<=0) doorsTable.reset();
			else {
				// Doors are found through their cylinders. t.ID_ZYLINDER=z.ID ties doors to
				// cylinders and z.ID_SCHLIESSANLAGE=a.ID ties cylinders to the system, so a door
				// shows up only if its cylinder belongs to ls.
				doorsTable.setWhereClause("t.ID_ZYLINDER=z.ID AND z.ID_SCHLIESSANLAGE=a.ID AND a.ID=" + ls.id);
				doorsTable.load();
			}
		}
		refreshBuildings();
	}

	/**
	 * Reloads the list first, then the details. The details use ls as it is; they do not follow a
	 * changed list selection by themselves.
	 */
	final void refreshAll() {
		applySearch();
		refreshDetails();
	}

	/**
	 * Rebuilds the filter combo. The string alle comes first and applySearch treats it as no
	 * filter; every Building follows in findAll order. A fresh model replaces the old one, so the
	 * previous selection is not kept.
	 */
	private void loadBuildingCombo() {
		final DefaultComboBoxModel values = new DefaultComboBoxModel();
		final ArrayList<Building> all  = Building.findAll();
		values.addElement("alle");
		for (int i=0; i<all.size(); i++) {
			values.addElement(all.get(i));
		}
		buildingCombo.setModel( values);
	}

	/**
	 * Binds each DataTable to its JXTable, declares its table list, alias and columns, and then
	 * calls setup. The WHERE clauses written by the refresh methods rely on the aliases chosen
	 * here (sa, g, z, t, s, a). The loads in render and in the refresh methods use what is
	 * declared here.
	 */
	@Override
	protected final void initialize() {
		imageView = new ImageArchivePanel("Schliessanlage",false,true);
		picturesPanel.add(imageView);

		lockSystemTable.setTable(lockSystemQuery);
		lockSystemTable.useTableName("SV_SCHLIESSANLAGEN sa");
		// DISTINCT is carried at the start of the first column expression. It only takes effect if
		// that expression comes first in the generated select list.
		lockSystemTable.addColumnWithLabel("DISTINCT sa.BEZEICHNUNG", "Schließanlage", true);
		lockSystemTable.setTableAlias("sa");
		lockSystemTable.setup();

		lockGroupsTable.setTable(lockGroupsQuery);
		// No join condition between the two tables here. refreshLockGroups supplies
		// g.ID_SCHLIESSANLAGE=a.ID together with its filter; cylinders and doors below rely on
		// their refresh clauses in the same way.
		lockGroupsTable.useTableName("SV_SCHLIESSGRUPPEN g, SV_SCHLIESSANLAGEN a");
		lockGroupsTable.addColumnWithLabel("g.BEZEICHNUNG", "Zylindergruppe", true);
		lockGroupsTable.setTableAlias("g");
		lockGroupsTable.setup();

		cylindersTable.setTable(cylindersQuery);
		cylindersTable.useTableName("SV_ZYLINDER z, SV_SCHLIESSANLAGEN a");
		cylindersTable.addColumnWithLabel("z.BEZEICHNUNG", "Zylinderbezeichnung", true);
		cylindersTable.addColumnWithLabel("z.ZUSATZBEZEICHNUNG", "Zusatzbezeichnung", false);
		cylindersTable.addColumnWithLabel("z.TYP", "Typ", true);
		cylindersTable.addColumnWithLabel("z.LAENGE", "Länge", true);
		cylindersTable.addColumnWithLabel("z.FAERBUNG", "Färbung", true);
		cylindersTable.addColumnWithLabel("z.SCHLIESSUNGSNR", "Schließungsnr.", false);
		cylindersTable.addColumnWithLabel("z.LIEFERANT", "Lieferant", false);
		cylindersTable.addColumnWithLabel("z.ARTIKELNUMMER", "Artikelnummer", false);
		cylindersTable.setTableAlias("z");
		cylindersTable.setup();

		doorsTable.setTable(doorsQuery);
		doorsTable.useTableName("SV_TUEREN t, SV_ZYLINDER z, SV_SCHLIESSANLAGEN a");
		doorsTable.addColumnWithLabel("t.BEZEICHNUNG", "Türbezeichnung", true);
		doorsTable.addColumnWithLabel("t.RAUM_BEZEICHNUNG", "Raum", true);
		doorsTable.addColumnWithLabel("t.RAUM_NR", "Raum Nr.", true);
		doorsTable.setTableAlias("t");
		doorsTable.setup();


		// KeyType.findAll is read only here, when the columns are built. Each ComboItem pairs a
		// type code with its prefix for the Typ column.
		final ArrayList<KeyType> types = KeyType.findAll();
		final ArrayList<ComboItem> values = new ArrayList<ComboItem>();
		for (KeyType t:types) {
			values.add(new ComboItem(t.typeCode, t.prefix()));
		}
		keysTable.setTable(keysQuery);
		keysTable.useTableName("SV_SCHLUESSEL s, SV_SCHLIESSANLAGEN a");
		keysTable.addColumnWithValues("DISTINCT s.SCHLUESSELTYP", "Typ", true, values);
		keysTable.addColumnWithLabel("s.BEZEICHNUNG", "Schlüsselbezeichnung", true);
		keysTable.addColumnWithLabel("s.ZUSATZBEZEICHNUNG", "Zusatzbezeichnung", true);
		keysTable.setTableAlias("s");
		keysTable.setup();

		buildingTable.setTable(buildingQuery);
		// A view with no alias. The clause in refreshBuildings uses its plain column
		// ID_SCHLIESSANLAGE.
		buildingTable.useTableName("SV_V_GEBAEUDE_SCHLIESSANLAGE");
		buildingTable.addColumnWithLabel("BEZ_GEBAEUDE", "Gebäudebezeichnung", true);
		buildingTable.addColumnWithLabel("BEZ_STRASSE", "Straße", true);
		buildingTable.addColumnWithLabel("BEZ_PLZ", "PLZ", true);
		buildingTable.addColumnWithLabel("BEZ_ORT", "Ort", true);
		buildingTable.setup();

		loadBuildingCombo();

		//now add handlers
		ListSelectionListener h = new ViewSelectionHandler(this);
		// Only the lock system list gets a selection listener; the detail tables react through
		// their mouse forwarders. The detail tables are set to single selection, so getSelectedId
		// refers to one row. The list may still hold several marked rows, which
		// saveButtonActionPerformed and deleteSelected have to handle.
		lockSystemTable.addSelectionListener(h);
		buildingQuery.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lockGroupsQuery.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		keysQuery.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		doorsQuery.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		cylindersQuery.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * A double click with a positive selected id opens InvoiceFrame through showPage and passes it
	 * the building id. Because && stops early, the id is read only on double clicks; single clicks
	 * just select.
	 */
	void buildingQueryMouseClicked(java.awt.event.MouseEvent evt) {
		final int id;
		if (evt.getClickCount() == 2 && (id = buildingTable.getSelectedId()) > 0) {
			((InvoiceFrame) showPage(InvoiceFrame.class, true)).selectBuilding(id);
		}
	}

	/**
	 * Buildings are linked through separate BuildingLockSystem records. Unlike the other assign
	 * methods, this one therefore adds and deletes link records instead of setting a foreign key.
	 * It marks each building as linked if a link to ls.id exists, shows the dialog, and then
	 * compares old and new state per building.
	 */
	void assignBuildingsButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Without a stored locking system there is nothing to link to, so the method stops after
		// the hint.
		if (ls.id <= 0) {
			InfoPopup.show("keine Schließanlage markiert", lockSystemQuery);
			return;
		}
		final ArrayList<Building> buildings = Building.findAll();
		final ArrayList<BuildingLockSystem> assigned = BuildingLockSystem.listByLockSystem(ls.id);
		// LinkedHashMap keeps the findAll order for the dialog. Each value is a checkbox state,
		// true for buildings already linked. The same map is read after the dialog, so the user's
		// choices must arrive in it.
		final LinkedHashMap<Building, Boolean> selection = new LinkedHashMap<Building, Boolean>();
		for (Building building : buildings) {
			boolean wasAssigned = false;
			for (BuildingLockSystem link : assigned) {
				if (link.buildingId == building.rowId) {
					wasAssigned = true;
					break;
				}
			}
			selection.put(building, wasAssigned);
		}
		new SelectionDialog("<html>Diese Schließanlage befindet sich in<br>den folgenden Gebäuden</html>",
				selection, true, null);
		// All links are fetched once after the dialog, so deselecting does not query per building.
		final ArrayList<BuildingLockSystem> allLinks = BuildingLockSystem.listAll();
		for (Building building : buildings) {
			boolean wasAssigned = false;
			for (BuildingLockSystem link : assigned) {
				if (link.buildingId == building.rowId) {
					wasAssigned = true;
					break;
				}
			}
			// Every building was put into the map above, so get does not return null here and the
			// unboxing cannot fail.
			final boolean isSelected = selection.get(building);
			final BuildingLockSystem newLink = new BuildingLockSystem();
			// Only changes are written. A building changed from unchecked to checked gets a new
			// link saved. One changed from checked to unchecked loses every link row for it and
			// ls.id, duplicates included. Unchanged buildings cause no writes, and newLink is
			// saved only in the first case.
			if (!wasAssigned && isSelected) {
				newLink.buildingId = building.rowId;
				newLink.lockSystemId = ls.id;
				newLink.save();
			}
			if (wasAssigned && !isSelected) {
				for (BuildingLockSystem link : allLinks) {
					if (link.buildingId == building.rowId && link.lockSystemId == ls.id) {
						link.delete();
					}
				}
			}
		}
		// Only the buildings tab is reloaded; the list and the other tabs stay as they are.
		refreshBuildings();
	}

	void gotoBuildingButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (ls.id <= 0) {
			InfoPopup.show("keine Schließanlage markiert", lockSystemQuery);
		}
		final int id;
		// Opens the marked building on InvoiceFrame and returns. Without a marked row, the hint
		// appears under the buildings table.
		if ((id = buildingTable.getSelectedId()) > 0) {
			((InvoiceFrame) showPage(InvoiceFrame.class, true)).selectBuilding(id);
			return;
		}
		InfoPopup.show("kein Gebäude markiert", buildingQuery);
	}

	/**
	 * A double click on a cylinder with a positive id opens CylinderPanel and selects that
	 * cylinder there.
	 */
	void cylindersQueryMouseClicked(java.awt.event.MouseEvent evt) {
		final int id;
		if (evt.getClickCount() == 2 && (id = cylindersTable.getSelectedId()) > 0) {
			((CylinderPanel) showPage(CylinderPanel.class, true)).selectCylinder(id);
		}
	}

	/**
	 * Cylinders store their locking system in lockSystemId, so assigning means saving that field.
	 * Unlike the building dialog, which gets null, this dialog also receives all locking systems.
	 */
	void assignCylindersButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (ls.id <= 0) {
			InfoPopup.show("keine Schließanlage markiert", lockSystemQuery);
			return;
		}
		final ArrayList<Cylinder> all = Cylinder.findAll();
		final ArrayList<Cylinder> assigned = Cylinder.findByLockSystem(ls.id);
		final LinkedHashMap<Cylinder, Boolean> selection = new LinkedHashMap<Cylinder, Boolean>();
		for (Cylinder cylinder : all) {
			boolean wasAssigned = false;
			for (Cylinder other : assigned) {
				if (other.id == cylinder.id) {
					wasAssigned = true;
					break;
				}
			}
			selection.put(cylinder, wasAssigned);
		}
		final ArrayList<LockingSystem> lockSystems = LockingSystem.findAll();
		new SelectionDialog("Zu dieser Schließanlage gehören folgende Zylinder", selection, true, lockSystems);
		for (Cylinder cylinder : all) {
			boolean wasAssigned = false;
			for (Cylinder other : assigned) {
				if (other.id == cylinder.id) {
					wasAssigned = true;
					break;
				}
			}
			final boolean isSelected = selection.get(cylinder);
			// lockSystemId is set on every cylinder before the checks, but save runs only for
			// changed ones. Newly checked cylinders are saved with ls.id and unchecked ones with
			// 0. A checked cylinder that belonged to another system is thereby moved to this one.
			cylinder.lockSystemId = ls.id;
			if (!wasAssigned && isSelected) {
				cylinder.save();
			}
			if (wasAssigned && !isSelected) {
				cylinder.lockSystemId = 0;
				cylinder.save();
			}
		}
		// Only the cylinders tab is reloaded. Doors and keys, which depend on cylinders, keep
		// their previous rows until the next refreshDetails.
		refreshCylinders();
	}

	void gotoCylinderButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (ls.id <= 0) {
			InfoPopup.show("keine Schließanlage markiert", lockSystemQuery);
		}
		final int id;
		if ((id = cylindersTable.getSelectedId()) > 0) {
			((CylinderPanel) showPage(CylinderPanel.class, true)).selectCylinder(id);
			return;
		}
		InfoPopup.show("kein Zylinder markiert", cylindersQuery);
	}

	/**
	 * A double click on a door with a positive id opens DoorPanel and selects that door.
	 */
	void doorsQueryMouseClicked(java.awt.event.MouseEvent evt) {
		final int id;
		if (evt.getClickCount() == 2 && (id = doorsTable.getSelectedId()) > 0) {
			((DoorPanel) showPage(DoorPanel.class, true)).selectDoor(id);
		}
	}

	void gotoDoorButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (ls.id <= 0) {
			InfoPopup.show("keine Schließanlage markiert", lockSystemQuery);
		}
		final int id;
		// Opens the marked door on DoorPanel and returns; otherwise the hint appears under the
		// doors table.
		if ((id = doorsTable.getSelectedId()) > 0) {
			((DoorPanel) showPage(DoorPanel.class, true)).selectDoor(id);
			return;
		}
		InfoPopup.show("keine Tüer markiert", doorsQuery);
	}

	/**
	 * A double click on a key with a positive id opens KeyManagerPanel and selects that key.
	 */
	void keysQueryMouseClicked(java.awt.event.MouseEvent evt) {
		final int id;
		if (evt.getClickCount() == 2 && (id = keysTable.getSelectedId()) > 0) {
			((KeyManagerPanel) showPage(KeyManagerPanel.class, true)).selectKey(id);
		}
	}

	/**
	 * Follows the cylinder assignment scheme, but on Key.lockingSystemId, with keys matched by
	 * rowId. The keys tab reloaded at the end lists more than these direct assignments, because
	 * refreshKeys also includes keys reached through cylinders, doors and groups.
	 */
	void assignKeysButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (ls.id <= 0) {
			InfoPopup.show("keine Schließanlage markiert", lockSystemQuery);
			return;
		}
		final ArrayList<Key> all = Key.findAll();
		final ArrayList<Key> assigned = Key.findByLockingSystem(ls.id);
		final LinkedHashMap<Key, Boolean> selection = new LinkedHashMap<Key, Boolean>();
		for (Key key : all) {
			boolean wasAssigned = false;
			for (Key other : assigned) {
				if (other.rowId == key.rowId) {
					wasAssigned = true;
					break;
				}
			}
			selection.put(key, wasAssigned);
		}
		final ArrayList<LockingSystem> lockSystems = LockingSystem.findAll();
		new SelectionDialog("Zu dieser Schließanlage gehören folgende Schlüssel", selection, true, lockSystems);
		for (Key key : all) {
			boolean wasAssigned = false;
			for (Key other : assigned) {
				if (other.rowId == key.rowId) {
					wasAssigned = true;
					break;
				}
			}
			final boolean isSelected = selection.get(key);
			key.lockingSystemId = ls.id;
			// Example: key 7 was in assigned and is now unchecked, so it is saved with
			// lockingSystemId 0. Key 9 was not assigned and is now checked, so it is saved with
			// ls.id. A key checked both before and after is not saved.
			if (!wasAssigned && isSelected) {
				key.save();
			}
			if (wasAssigned && !isSelected) {
				key.lockingSystemId = 0;
				key.save();
			}
		}
		refreshKeys();
	}

	void gotoKeyButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (ls.id <= 0) {
			InfoPopup.show("keine Schließanlage markiert", lockSystemQuery);
		}
		final int id;
		// Opens the marked key on KeyManagerPanel and returns; otherwise the hint appears under
		// the keys table.
		if ((id = keysTable.getSelectedId()) > 0) {
			((KeyManagerPanel) showPage(KeyManagerPanel.class, true)).selectKey(id);
			return;
		}
		InfoPopup.show("kein Schluessel markiert", keysQuery);
	}

	/**
	 * A double click on a group with a positive id opens CylinderGroupPanel and selects that
	 * group.
	 */
	void lockGroupsQueryMouseClicked(java.awt.event.MouseEvent evt) {
		final int id;
		if (evt.getClickCount() == 2 && (id = lockGroupsTable.getSelectedId()) > 0) {
			((CylinderGroupPanel) showPage(CylinderGroupPanel.class, true)).selectCylinderGroup(id);
		}
	}

	/**
	 * Follows the cylinder and key assignment scheme on LockGroup.lockingSystemId, with groups
	 * matched by rowId. Only changed groups are saved, either with ls.id or with 0.
	 */
	void assignLockGroupsButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (ls.id <= 0) {
			InfoPopup.show("keine Schließanlage markiert", lockSystemQuery);
			return;
		}
		final ArrayList<LockGroup> all = LockGroup.findAll();
		final ArrayList<LockGroup> assigned = LockGroup.findByLockingSystem(ls.id);
		final LinkedHashMap<LockGroup, Boolean> selection = new LinkedHashMap<LockGroup, Boolean>();
		for (LockGroup group : all) {
			boolean wasAssigned = false;
			for (LockGroup other : assigned) {
				if (other.rowId == group.rowId) {
					wasAssigned = true;
					break;
				}
			}
			selection.put(group, wasAssigned);
		}
		final ArrayList<LockingSystem> lockSystems = LockingSystem.findAll();
		new SelectionDialog("<html>Zu dieser Schließanlage gehören<br>die folgende Zylindergruppen<html>",
				selection, true, lockSystems);
		for (LockGroup group : all) {
			boolean wasAssigned = false;
			for (LockGroup other : assigned) {
				if (other.rowId == group.rowId) {
					wasAssigned = true;
					break;
				}
			}
			final boolean isSelected = selection.get(group);
			group.lockingSystemId = ls.id;
			if (!wasAssigned && isSelected) {
				group.save();
			}
			if (wasAssigned && !isSelected) {
				group.lockingSystemId = 0;
				group.save();
			}
		}
		refreshLockGroups();
	}

	void gotoLockGroupButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (ls.id <= 0) {
			InfoPopup.show("keine Schließanlage markiert", lockSystemQuery);
		}
		final int id;
		// Opens the marked group on CylinderGroupPanel and returns; otherwise the hint appears
		// under the groups table.
		if ((id = lockGroupsTable.getSelectedId()) > 0) {
			((CylinderGroupPanel) showPage(CylinderGroupPanel.class, true)).selectCylinderGroup(id);
			return;
		}
		InfoPopup.show("keine Zylindergruppe markiert", lockGroupsQuery);
	}

	void buildingComboActionPerformed(java.awt.event.ActionEvent evt) {
		// Reruns only the list query with the new building filter.
		applySearch();
	}

	void searchFieldKeyReleased(java.awt.event.KeyEvent evt) {
		// With live search on, every key release reruns refreshAll, including arrow keys and
		// Shift; otherwise only Enter does. refreshAll also reloads the detail tabs, whereas the
		// building combo reruns only applySearch.
		if (Settings.isLiveSearch() || evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
			refreshAll();
		}
	}

	/**
	 * Clears the list selection and shows a fresh LockingSystem's values, then focuses the name
	 * field. The form is then no longer tied to the previously marked record.
	 */
	void newButtonActionPerformed(java.awt.event.ActionEvent evt) {
		lockSystemQuery.clearSelection();
		showLockSystem(null);
		nameField.requestFocus();
	}

	/**
	 * Refuses to save when more than one row is marked, because loadCurrent reads a single
	 * selected id. It then reloads ls from the marked row and takes name and remark from the form.
	 * Both columns are written to SV_SCHLIESSANLAGEN through InsertUpdateQuery keyed on ls.id, and
	 * the writer's id is copied back into ls.
	 */
	void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
		final boolean ambiguous;
		if (lockSystemTable.getSelectedIds().size() > 1) {
			InfoPopup.show("Auswahl ist mehrdeutig", lockSystemTable.table);
			Dialogs.showInfo("Die Änderungen konnten nicht gespeichert werden.\nUm Mehrdeutigkeit zu vermeiden, darf nur eine Schließanlage markiert sein.");
			ambiguous = true;
		} else {
			ambiguous = false;
		}
		if (ambiguous) return;
		loadCurrent();
		if (ls == null) {
			ls = new LockingSystem();
		}
		ls.name = nameField.getText();
		// Blank means empty after removing all whitespace, so a name of spaces and tabs is
		// rejected just like "". ls keeps the typed name in memory even when the save stops here.
		if (ls.name == null || ls.name.replaceAll("\\s", "").isEmpty()) {
			Dialogs.showInfo("Bitte geben Sie eine Bezeichnung für die Schließanlage an.");
			return;
		}
		ls.remarks = remarkArea.getText();
		final LockingSystem current = ls;
		final InsertUpdateQuery writer = new InsertUpdateQuery(current.id, "SV_SCHLIESSANLAGEN");
		writer.put("BEZEICHNUNG", current.name);
		writer.put("BEMERKUNGEN", current.remarks);
		// ls still points at current, so the detail reloads in refreshAll use the written id.
		// showLockSystem(null) then shows a fresh record in the form, while ls still holds the
		// saved one.
		current.id = writer.getId();
		refreshAll();
		showLockSystem(null);
	}

	void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
		lockSystemTable.getSelectedIds();
		// The lists are reloaded only when deleteSelected reports a deletion; the form is reset in
		// either case.
		final boolean deleted = lockSystemTable.deleteSelected(this);
		if (deleted) {
			refreshAll();
		}
		showLockSystem(null);
	}

	void printButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Prints only the lock system list, using the two-line tab title as its heading.
		AppUtils.printTable(getTitle(), lockSystemQuery);
	}
}
