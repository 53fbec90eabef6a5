/*
 * Shows a lock plan as a table with one row per door and one column per key of the chosen locking
 * system; each key cell is a KeyCheckBox that marks a direct key-door link. Two combo boxes pick
 * the locking system and an optional building filter, and their listeners call
 * loadSelectedLockPlan or loadSelectedBuilding and then buildTable. buildTable fills tableData and
 * columnNames. The save, discard and mouse listeners read and change these directly, together with
 * lastRow, lastColumn and fixedColumns. Sorting is captured by saveSortState before each new table
 * model and reapplied by resizeColumns after it.
 */
package app.keys.ui;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;

import Control.LookAndFeelSettings;
import Tools.renderers.TableExport;
import Tools.tabs.TabPage;
import app.locking.Building;
import app.locking.CellRenderer;
import app.locking.Cylinder;
import app.locking.Door;
import app.locking.Key;
import app.locking.KeyCheckBox;
import app.locking.KeyDoor;
import app.locking.LockingSystem;

public final class LockPlanPanel extends TabPage {

    /**
     * Backing data of the current table model, with rows indexed by door and columns by the fixed
     * columns followed by the keys; listeners toggle and read its KeyCheckBox cells in place.
     */
    Object[][] tableData = new Object[0][0];
    /**
     * Header texts matching tableData, rebuilt together with it.
     */
    String[] columnNames = new String[0];
    /**
     * Locking system whose keys, doors and cylinders are shown; its id drives every lookup in
     * buildTable.
     */
    private LockingSystem lockPlan = new LockingSystem();
    /**
     * Building filter; only a rowId above zero restricts the door list.
     */
    private Building building = new Building();
    private int unusedCount = 0;
    /**
     * Count of leading non-key columns (position, door, cylinder); key k sits in table column k +
     * fixedColumns.
     */
    int fixedColumns = 3;
    /**
     * Indexes of the last filled door row and key column, or -1 when nothing was filled;
     * SaveListener iterates up to them inclusive.
     */
    int lastRow = 0;
    int lastColumn = 0;
    private JButton saveButton;
    private JButton goToDoorButton;
    private JButton discardButton;
    private JButton goToCylinderButton;
    private JComboBox buildingBox;
    private JComboBox lockPlanBox;
    private JLabel hintLabel;
    private JLabel buildingLabel;
    private JLabel lockPlanLabel;
    private JPanel optionsPanel;
    private JPanel planPanel;
    private JScrollPane tableScroll;
    /**
     * Package-private so the listeners can read the selection and replace the model.
     */
    JXTable table;
    private JToolBar toolBar;
    /**
     * Sort column and order, remembered across model replacements.
     */
    private SortOrder sortOrder;
    private javax.swing.table.TableColumn sortedColumn;

    /**
     * Builds and lays out the options bar with the two combo boxes and the plan area with table,
     * hint and toolbar, and attaches one listener object per control, each holding this panel.
     */
    public LockPlanPanel() {
        planPanel = new JPanel();
        tableScroll = new JScrollPane();
        table = new JXTable();
        toolBar = new JToolBar();
        goToDoorButton = new JButton();
        goToCylinderButton = new JButton();
        discardButton = new JButton();
        saveButton = new JButton();
        hintLabel = new JLabel();
        optionsPanel = new JPanel();
        lockPlanBox = new JComboBox<>();
        lockPlanLabel = new JLabel();
        buildingBox = new JComboBox<>();
        buildingLabel = new JLabel();

        this.planPanel.setBorder(BorderFactory.createTitledBorder("Schließplan"));

        // Starts empty; render fills it through buildTable.
        table.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        table.setAutoResizeMode(JXTable.AUTO_RESIZE_OFF);
        // Cells are not editable, so checkbox toggling happens only through TableMouseListener.
        table.setEditable(false);
        table.addMouseListener(new TableMouseListener(this));
        tableScroll.setViewportView(table);

        toolBar.setFloatable(false);
        toolBar.setRollover(true);

        goToDoorButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png")));
        goToDoorButton.setText("Zur Tür");
        goToDoorButton.setToolTipText("zur markierten Tür wechseln");
        goToDoorButton.setFocusable(false);
        goToDoorButton.setHorizontalTextPosition(SwingConstants.CENTER);
        goToDoorButton.setVerticalAlignment(SwingConstants.BOTTOM);
        goToDoorButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        goToDoorButton.addActionListener(new GoToDoorListener(this));
        toolBar.add(goToDoorButton);

        goToCylinderButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png")));
        goToCylinderButton.setText("Zum Zylinder");
        goToCylinderButton.setToolTipText("zum markierten Zylinder wechseln");
        goToCylinderButton.setFocusable(false);
        goToCylinderButton.setHorizontalTextPosition(SwingConstants.CENTER);
        goToCylinderButton.setVerticalAlignment(SwingConstants.BOTTOM);
        goToCylinderButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        goToCylinderButton.addActionListener(new GoToCylinderListener(this));
        toolBar.add(goToCylinderButton);

        discardButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png")));
        discardButton.setText("Änderungen verwerfen");
        discardButton.setToolTipText("Änderungen verwerfen");
        discardButton.setFocusable(false);
        discardButton.setHorizontalTextPosition(SwingConstants.CENTER);
        discardButton.setVerticalAlignment(SwingConstants.BOTTOM);
        discardButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        discardButton.addActionListener(new DiscardListener(this));
        toolBar.add(discardButton);

        saveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png")));
        saveButton.setText("Änderungen speichern");
        saveButton.setToolTipText("Änderungen speichern");
        saveButton.setFocusable(false);
        saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveButton.setVerticalAlignment(SwingConstants.BOTTOM);
        saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Saving writes the changed direct links and then rebuilds the table.
        saveButton.addActionListener(new SaveListener(this));
        toolBar.add(saveButton);

        hintLabel.setFont(new Font("Tahoma", Font.ITALIC, 11)); // NOI18N
        hintLabel.setHorizontalAlignment(SwingConstants.LEFT);
        hintLabel.setText("<html>Durch das Setzen eines Hakens kann ein Schlüssel direkt mit einer Tür verknüpft werden.<br>Ist der Haken gesperrt (grau hinterlegt), sind Tür und Schlüssel indirekt über Zylinder oder Zylindergruppe verknüpft.</html>");

        // The table takes all spare space, while the hint label keeps a fixed height of 50 above
        // the toolbar.
        GroupLayout planLayout = new GroupLayout(planPanel);
        planPanel.setLayout(planLayout);
        planLayout.setHorizontalGroup(
                planLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, planLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(planLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(tableScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 819, Short.MAX_VALUE)
                                        .addComponent(toolBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 819, Short.MAX_VALUE)
                                        .addComponent(hintLabel, GroupLayout.DEFAULT_SIZE, 819, Short.MAX_VALUE))
                                .addContainerGap())
        );
        planLayout.setVerticalGroup(
                planLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, planLayout.createSequentialGroup()
                                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(hintLabel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        optionsPanel.setBorder(BorderFactory.createTitledBorder("Optionen"));
        lockPlanBox.setMaximumRowCount(15);
        lockPlanBox.setToolTipText("gibt an welche Schließanlage angezeigt werden soll");
        // Choosing a system reloads lockPlan and rebuilds the table.
        lockPlanBox.addActionListener(new LockPlanBoxListener(this));

        lockPlanLabel.setText("Schließanlage");

        buildingBox.setMaximumRowCount(15);
        buildingBox.setToolTipText("gibt an auf welche Gebäude die Anzeige begrenzt werden soll");
        // Choosing a building reloads the filter and rebuilds the table.
        buildingBox.addActionListener(new BuildingBoxListener(this));

        buildingLabel.setText("Gebäude");

        GroupLayout optionsLayout = new GroupLayout(optionsPanel);
        optionsPanel.setLayout(optionsLayout);
        optionsLayout.setHorizontalGroup(
                optionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(optionsLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lockPlanLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lockPlanBox, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(buildingLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(buildingBox, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(323, Short.MAX_VALUE))
        );
        optionsLayout.setVerticalGroup(
                optionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(optionsLayout.createSequentialGroup()
                                .addGroup(optionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lockPlanBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lockPlanLabel)
                                        .addComponent(buildingLabel)
                                        .addComponent(buildingBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        GroupLayout panelLayout = new GroupLayout(this);
        this.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
                panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, panelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(planPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(optionsPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        panelLayout.setVerticalGroup(
                panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelLayout.createSequentialGroup()
                                .addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(planPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
    }

    @Override
    protected final void onModeChanged() {
        // The save button is disabled whenever the page mode changes.
        saveButton.setEnabled(false);
    }

    @Override
    protected final String getTitle() {
        return "Schließplan";
    }

    @Override
    protected final void render() {
        // Builds the table from the current lockPlan and building first, then refills both combo
        // boxes with those choices preselected.
        buildTable();
        fillLockPlanBox();
        fillBuildingBox();
    }

    /**
     * Copies the combo selection into lockPlan. A null or non-LockingSystem selection falls back
     * to a fresh LockingSystem, so buildTable always has an object to read id from.
     */
    final void loadSelectedLockPlan() {
        Object selected = lockPlanBox.getSelectedItem();
        if (selected == null) {
            lockPlan = new LockingSystem();
            return;
        }
        if (selected instanceof LockingSystem) {
            lockPlan = (LockingSystem) selected;
        } else {
            lockPlan = new LockingSystem();
        }
    }

    /**
     * Copies the building selection. The "alle" entry is a String, so it yields a fresh Building,
     * and the doors stay unfiltered as long as that object's rowId is not above zero.
     */
    final void loadSelectedBuilding() {
        Object selected = buildingBox.getSelectedItem();
        if (selected instanceof Building) {
            building = (Building) selected;
        } else {
            building = new Building();
        }
    }

    /**
     * Rebuilds tableData, columnNames and the table model from stored data. Example: 2 keys and 3
     * doors give a 3 by 5 table, where cell (d, k + 3) holds the KeyCheckBox for door d and key k.
     */
    @SuppressWarnings("unchecked")
    final void buildTable() {

        // Nullsicherheit: Immer ein gültiges LockingSystem-Objekt verwenden
        if (lockPlan == null) {
            lockPlan = new LockingSystem();
        }

        // Daten laden
        ArrayList<Key> keys = Key.findByLockingSystem(lockPlan.id);
        ArrayList<Cylinder> cylinders = Cylinder.findByLockSystem(lockPlan.id);
        ArrayList<KeyDoor> keyDoors = new ArrayList<>();

        // Türen unter Berücksichtigung eines gesetzten Gebäudefilters
        ArrayList<Door> doors;

        // Filters by building only when a building with a positive rowId is set.
        if (building != null && building.rowId > 0) {
            doors = Door.findByBuildingAndLockSystem(building.rowId, lockPlan.id);
        } else {
            doors = Door.findByLockSystem(lockPlan.id);
        }

        int cols = keys.size();
        int rows = doors.size();

        // denkbare Fehlersituationen wegfiltern
        if (cols == 0) {
            // Without keys no checkbox would be created, so the rows are dropped too and the table
            // shows only the three fixed headers.
            rows = 0;
        }

        // Each row holds the three fixed cells followed by one cell per key.
        tableData = new Object[rows][cols + fixedColumns];
        columnNames = new String[cols + fixedColumns];

        // Namen der fixen Spalten
        columnNames[0] = "Pos.";
        columnNames[1] = "Tür";
        columnNames[2] = "Zylinder";

        // Initialisieren der Tabelle mit "-"
        for (int rowIndex = 0; rowIndex < rows; ++rowIndex) {
            for (int colIndex = 0; colIndex < cols + fixedColumns; ++colIndex) {
                // The "-" remains in Pos. and Zylinder for doors without a matching cylinder; the
                // go-to listeners ignore it because it is neither a Door nor a Cylinder.
                tableData[rowIndex][colIndex] = "-";
            }
        }
        // Zuordnungen je angezeigtem Schlüssel einsammeln; diese werden gesperrt dargestellt
        ArrayList<KeyDoor> allKeyDoors = new ArrayList<>();
        // Gathers into keyDoors the links that listDoorsForKey returns for each shown key; the
        // matching cells below become checked and disabled.
        for (Key key : keys) {
            ArrayList<KeyDoor> excludedKeyDoors = KeyDoor.listDoorsForKey(key.rowId);
            excludedKeyDoors.forEach((KeyDoor kd) -> {
                keyDoors.add(kd);
            });
        }

        // Alle Key-Door-Zuordnungen einsammeln
        allKeyDoors = KeyDoor.listAll();

        // Sortieren der Schlüssel in den Spaltenkopf,Türnamen in erste Variable
        lastRow = -1;
        // Both start at -1, so with no keys or no doors the loops in SaveListener run zero times.
        lastColumn = -1;
        int k = 0;
        for (Key akey : keys) {
            int d = 0;
            // The HTML header shows the key type prefix and the key on the first line and its
            // total count on the second.
            columnNames[k + fixedColumns] = "<html>" + akey.keyType.prefix()
                    + akey.toString() + "<br>"
                    + "Anz: " + Integer.toString(akey.totalCount)
                    + "</html>";

            // Sortieren der Zylinder in eine Spalte, je nach Tür
            for (Door ad : doors) {
                // allowed marks any stored link for this key and door; excluded additionally marks
                // links found in keyDoors, which are shown checked but disabled.
                boolean allowed = false;
                boolean excluded = false;
                for (KeyDoor kd : allKeyDoors) {
                    if (kd.keyId == akey.rowId && kd.doorId == ad.id) {
                        allowed = true;
                    }
                }
                for (KeyDoor kd : keyDoors) {
                    if (kd.keyId == akey.rowId && kd.doorId == ad.id) {
                        allowed = true;
                        excluded = true;
                    }
                }

                // The box remembers its row d and key index k, which TableMouseListener uses to
                // find it again in tableData.
                KeyCheckBox cb = new KeyCheckBox(d, k, allowed);
                cb.key = akey;
                cb.cylinder = ad;
                // Disabled boxes are neither toggled by TableMouseListener nor written by
                // SaveListener.
                cb.setEnabled(!excluded);
                tableData[d][k + fixedColumns] = cb;

                // The fixed columns are filled once per door, during the pass for the first key.
                if (k == 0) {
                    tableData[d][1] = ad;

                    // Position and cylinder come from the cylinder whose id equals the door's
                    // cylinderId; with no match the "-" placeholders stay.
                    for (Cylinder c : cylinders) {
                        if (c.id == ad.cylinderId) {
                            tableData[d][0] = c.schedulePosition.toString();
                            tableData[d][2] = c;
                        }
                    }
                }
                // After the loops, lastRow is doors.size() - 1 and lastColumn is keys.size() - 1.
                lastRow = d;
                d++;
            }
            lastColumn = k;
            k++;
        }
        // In Sortierung einschreiben
        saveSortState();
        // Sort state must be saved before setModel, because the new model recreates the columns
        // the sort was bound to; resizeColumns then restores the sort and the widths.
        table.setModel(new DefaultTableModel(tableData, columnNames));
        resizeColumns();
    }

    /**
     * Lists every locking system and preselects the one whose id equals lockPlan's.
     * DefaultComboBoxModel also selects its first element when that element is added, so with no
     * match the first system shows as selected.
     */
    @SuppressWarnings("unchecked")
    private void fillLockPlanBox() {

        DefaultComboBoxModel model = new DefaultComboBoxModel<>();
        ArrayList<LockingSystem> systems = LockingSystem.findAll();

        for (LockingSystem ls : systems) {
            model.addElement(ls);
            if (lockPlan != null && ls.id == lockPlan.id) {
                model.setSelectedItem(ls);
            }
        }
        lockPlanBox.setModel(model);
    }

    /**
     * Starts with the "alle" entry, which the model selects first, and moves the selection to the
     * stored building when its positive rowId matches.
     */
    @SuppressWarnings("unchecked")
    private void fillBuildingBox() {
        DefaultComboBoxModel model = new DefaultComboBoxModel<>();
        ArrayList<Building> buildings = Building.findAll();
        model.addElement("alle");

        for (Building b : buildings) {
            model.addElement(b);
            if (building != null && building.rowId > 0 && b.rowId == building.rowId) {
                model.setSelectedItem(b);
            }
        }
        buildingBox.setModel(model);
    }

    /**
     * Fills the combo boxes before reading their selections, so lockPlan and building start from
     * what the boxes show; it then sets up highlighting, rendering, the export menu and
     * single-cell selection.
     */
    @Override
    protected final void initialize() {
        fillLockPlanBox();
        fillBuildingBox();
        loadSelectedLockPlan();
        loadSelectedBuilding();

        LookAndFeelSettings.applyTableHighlighter(table);
        // CellRenderer becomes the renderer for all Object cells; this covers the KeyCheckBox
        // values, since DefaultTableModel reports Object as every column class.
        table.setDefaultRenderer(Object.class, new CellRenderer());
        tableScroll.setViewportView(table);
        table.setRowHeight(45);

        TableExport.addExportMenu(table);

        // The listeners act on one selected row and column, so only one may be selected.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Called after each setModel, since a new model recreates the columns with default widths. It
     * reapplies any saved sort by header value, then sets widths by model index, so the widths
     * still fit after the columns are reordered.
     */
    final void resizeColumns() {
        if (sortedColumn != null) {
            table.setSortOrder(sortedColumn.getHeaderValue(), sortOrder);
        }

        for (TableColumn c : table.getColumns()) {

            int index = c.getModelIndex();

            if (index == 0) {
                c.setPreferredWidth(30);
            } else if (index == 1 || index == 2) {
                c.setPreferredWidth(110);
            } else if (index > 2) {
                c.setPreferredWidth(65);
            }
        }
    }

    /**
     * Remembers the sorted column and its order. sortOrder keeps its old value when nothing is
     * sorted, but resizeColumns uses it only when sortedColumn is set.
     */
    final void saveSortState() {
        // Sortierinfo aus der Tabelle speichern
        sortedColumn = table.getSortedColumn();

        if (sortedColumn != null) {
            sortOrder = table.getSortOrder(sortedColumn.getHeaderValue());
        }
    }

}
