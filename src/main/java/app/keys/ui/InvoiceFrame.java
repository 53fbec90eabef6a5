/*
 * Shows buildings as a Swing page, with a searchable building table, tabs listing the lock systems
 * and doors tied to the marked building, and an edit form with a toolbar on the east side.
 * initialize binds three DataTable lists to their JXTables, database tables and columns, and
 * registers a selection listener on the building list. After that, render, searchBuildings,
 * loadDoors and loadLockSystems only set where-clauses and reload. A selection change copies the
 * marked row into currentBuilding, refills the form and filters the door and lock-system lists by
 * ID_GEBAEUDE. Saving builds a fresh Building from the form fields and the marked row id. The
 * assign buttons edit a map of item to Boolean in a SelectionDialog and then write the differences
 * back.
 */
package app.keys.ui;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.io.File;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import Tools.renderers.TableExport;
import Tools.util.FileUtil;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import Control.data.Settings;
import Tools.QueryBuilder;
import Tools.dialogs.SelectionDialog;
import Tools.datepicker.HorizontalToolBar;
import Tools.dialogs2.EditDialog;
import Tools.tabs.TabPage;
import Tools.widget.Dialogs;
import Tools.renderers.DataTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import billing.invoice.InvoiceConfig;
import app.locking.Building;
import app.locking.BuildingLockSystem;
import app.locking.Door;
import app.locking.LockingSystem;
import estate.maintenance.Property;
import app.jobs.ObjectForm;
import app.jobs.ObjectManagementPanel;
import app.contacts.AppUtils;
import app.ui.InfoPopup;

/**
 * Form zur Verwaltung von Gebäuden
 */
public class InvoiceFrame extends TabPage {
    /**
     * Building whose doors and lock systems are listed; updateCurrentBuilding replaces it on every
     * selection change. loadDoors and loadLockSystems return without touching their lists when it
     * is null, and empty their lists when its rowId is zero or less. The assign buttons act only
     * when its rowId is positive.
     */
    Building currentBuilding = new Building();


    private JButton printButton;
    private JButton deleteButton;
    private JButton newButton;
    private JButton saveButton;
    private JLabel buildingListLabel;
    private JLabel lockSystemListLabel;
    private JLabel doorListLabel;
    private JButton importButton;
    private JButton objectAdminButton;
    private JButton gotoLockSystemButton;
    private JButton assignLockSystemsButton;
    private JButton gotoDoorButton;
    private JButton assignDoorsButton;
    /**
     * These form fields and the check box are filled by showBuilding and read back by
     * saveButtonActionPerformed and objectAdminButtonActionPerformed; they hold unsaved edits
     * until Save is pressed.
     */
    JCheckBox adminCheckBox;
    JTextArea remarksArea;
    JTextField nameField;
    JTextField cityField;
    JTextField zipField;
    JTextField streetField;
    private JTextField searchField;
    private JLabel remarksLabel;
    private JLabel nameLabel;
    private JLabel cityLabel;
    private JLabel zipLabel;
    private JLabel streetLabel;
    private JLabel searchLabel;
    private JPanel editPanel;
    private JPanel formPanel;
    private JPanel buildingsPanel;
    private JPanel mainPanel;
    private JPanel sidePanel;
    private JPanel lockSystemsPanel;
    private JPanel doorsPanel;
    private JScrollPane remarksScroll;
    private JScrollPane buildingsScroll;
    private JScrollPane lockSystemsScroll;
    private JScrollPane doorsScroll;
    /**
     * The three tables get their rows and columns through the DataTable wrappers below, not
     * through their own models.
     */
    JXTable buildingsTable;
    JXTable lockSystemsTable;
    JXTable doorsTable;
    private JToolBar buildingsToolBar;
    private JToolBar lockSystemsToolBar;
    private JToolBar doorsToolBar;
    private HorizontalToolBar mainToolBar;
    private JTabbedPane relatedTabs;
    private JTabbedPane buildingTabs;
    /**
     * buildingList supplies the marked building id that every handler reads; doorList and
     * lockSystemList are filtered to the marked building by loadDoors and loadLockSystems.
     */
    DataTable buildingList = new DataTable();
    DataTable doorList = new DataTable();
    DataTable lockSystemList = new DataTable();

    /**
     * Builds and lays out the components and wires each button to its handler; no data is loaded
     * here, because the lists get their tables and columns in initialize and their rows in render.
     */
    public InvoiceFrame() {
    mainPanel = new JPanel();
    searchLabel = new JLabel();
    searchField = new JTextField();
    relatedTabs = new JTabbedPane();
    lockSystemsPanel = new JPanel();
    lockSystemsScroll = new JScrollPane();
    lockSystemsTable = new JXTable();
    lockSystemListLabel = new JLabel();
    lockSystemsToolBar = new JToolBar();
    assignLockSystemsButton = new JButton();
    gotoLockSystemButton = new JButton();
    doorsPanel = new JPanel();
    doorsScroll = new JScrollPane();
    doorsTable = new JXTable();
    doorListLabel = new JLabel();
    doorsToolBar = new JToolBar();
    assignDoorsButton = new JButton();
    gotoDoorButton = new JButton();
    buildingTabs = new JTabbedPane();
    buildingsPanel = new JPanel();
    buildingsScroll = new JScrollPane();
    buildingsTable = new JXTable();
    buildingListLabel = new JLabel();
    buildingsToolBar = new JToolBar();
    importButton = new JButton();
    sidePanel = new JPanel();
    mainToolBar = new HorizontalToolBar();
    newButton = new JButton();
    saveButton = new JButton();
    deleteButton = new JButton();
    printButton = new JButton();
    editPanel = new JPanel();
    remarksLabel = new JLabel();
    remarksScroll = new JScrollPane();
    remarksArea = new JTextArea();
    formPanel = new JPanel();
    nameLabel = new JLabel();
    nameField = new JTextField();
    streetLabel = new JLabel();
    streetField = new JTextField();
    zipLabel = new JLabel();
    zipField = new JTextField();
    cityLabel = new JLabel();
    cityField = new JTextField();
    adminCheckBox = new JCheckBox();
    objectAdminButton = new JButton();

    // mainPanel with the search field and the tables goes to the centre, and sidePanel with the
    // toolbar and the edit form goes to the east.
    setLayout(new BorderLayout());

    mainPanel.setBorder(BorderFactory.createEtchedBorder());

    searchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    searchLabel.setText("Suche");

    searchField.setToolTipText("Bezeichnung, Straße, PLZ oder Ort des gesuchten Gebäudes");
    searchField.addKeyListener(new KeyReleaseListener(this));

    relatedTabs.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N

    // The table starts with an empty model that has no columns; its columns are declared on
    // lockSystemList in initialize.
    lockSystemsTable.setModel(new DefaultTableModel(
        new Object [][] {

        },
        new String [] {

        }
    ));
    // Every click is forwarded, and lockSystemsTableMouseClicked acts only on a double click.
    lockSystemsTable.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent evt) {
            lockSystemsTableMouseClicked(evt);
        }
    });
    lockSystemsScroll.setViewportView(lockSystemsTable);

    lockSystemListLabel.setText("Liste der Schließanlagen im markierten Gebäude");

    lockSystemsToolBar.setFloatable(false);
    lockSystemsToolBar.setRollover(true);

    // Icons are loaded from the class path under /smp1/; getResource returns null for a missing
    // file, and the ImageIcon constructor then fails, so the constructor needs every icon to be
    // present.
    assignLockSystemsButton.setIcon(new ImageIcon(getClass().getResource("/smp1/auswahlliste.png")));
    assignLockSystemsButton.setText("Schließanlagen zuweisen");
    assignLockSystemsButton.setToolTipText("festlegen welche Schließanlagen zu diesem Gebäude gehören");
    assignLockSystemsButton.setFocusable(false);
    assignLockSystemsButton.setHorizontalTextPosition(SwingConstants.CENTER);
    assignLockSystemsButton.setVerticalAlignment(SwingConstants.BOTTOM);
    assignLockSystemsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    assignLockSystemsButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
            assignLockSystemsButtonActionPerformed(evt);
        }
    });
    lockSystemsToolBar.add(assignLockSystemsButton);

    gotoLockSystemButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png")));
    gotoLockSystemButton.setText("Zur Schließanlage");
    gotoLockSystemButton.setToolTipText("zur markierten Schließanlage wechseln");
    gotoLockSystemButton.setFocusable(false);
    gotoLockSystemButton.setHorizontalTextPosition(SwingConstants.CENTER);
    gotoLockSystemButton.setVerticalAlignment(SwingConstants.BOTTOM);
    gotoLockSystemButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    gotoLockSystemButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
            gotoLockSystemButtonActionPerformed(evt);
        }
    });
    lockSystemsToolBar.add(gotoLockSystemButton);

    // The scroll pane and toolbar stretch to the panel width from a preferred 324 px, and the
    // label keeps its natural width.
    GroupLayout lockSystemsLayout = new GroupLayout(lockSystemsPanel);
    lockSystemsPanel.setLayout(lockSystemsLayout);
    lockSystemsLayout.setHorizontalGroup(
        lockSystemsLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, lockSystemsLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(lockSystemsLayout.createParallelGroup(Alignment.TRAILING)
                .addComponent(lockSystemsScroll, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                .addComponent(lockSystemListLabel, Alignment.LEADING)
                .addComponent(lockSystemsToolBar, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE))
            .addContainerGap())
    );
    // Top to bottom: label, table growing from a preferred 182 px, and the toolbar held at its
    // preferred height.
    lockSystemsLayout.setVerticalGroup(
        lockSystemsLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(lockSystemsLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(lockSystemListLabel)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(lockSystemsScroll, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(lockSystemsToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    relatedTabs.addTab("Schließanlagen", lockSystemsPanel);

    // Like the lock-system table, this model is empty and the columns come from doorList in
    // initialize.
    doorsTable.setModel(new DefaultTableModel(
        new Object [][] {

        },
        new String [] {

        }
    ));
    // Single clicks are ignored in doorsTableMouseClicked; only a double click opens the door
    // page.
    doorsTable.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent evt) {
            doorsTableMouseClicked(evt);
        }
    });
    doorsScroll.setViewportView(doorsTable);

    doorListLabel.setText("Liste der Türen im markierten Gebäude");

    doorsToolBar.setFloatable(false);
    doorsToolBar.setRollover(true);

    assignDoorsButton.setIcon(new ImageIcon(getClass().getResource("/smp1/auswahlliste.png")));
    assignDoorsButton.setText("Türen zuweisen");
    assignDoorsButton.setToolTipText("festlegen welche Türen zu diesem Gebäude gehören");
    assignDoorsButton.setFocusable(false);
    assignDoorsButton.setHorizontalTextPosition(SwingConstants.CENTER);
    assignDoorsButton.setVerticalAlignment(SwingConstants.BOTTOM);
    assignDoorsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    assignDoorsButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
            assignDoorsButtonActionPerformed(evt);
        }
    });
    doorsToolBar.add(assignDoorsButton);

    gotoDoorButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png")));
    gotoDoorButton.setText("Zur Tür");
    gotoDoorButton.setToolTipText("zur markierten Tür wechseln");
    gotoDoorButton.setFocusable(false);
    gotoDoorButton.setHorizontalTextPosition(SwingConstants.CENTER);
    gotoDoorButton.setVerticalAlignment(SwingConstants.BOTTOM);
    gotoDoorButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    gotoDoorButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
            gotoDoorButtonActionPerformed(evt);
        }
    });
    doorsToolBar.add(gotoDoorButton);

    GroupLayout doorsLayout = new GroupLayout(doorsPanel);
    doorsPanel.setLayout(doorsLayout);
    doorsLayout.setHorizontalGroup(
        doorsLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, doorsLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(doorsLayout.createParallelGroup(Alignment.TRAILING)
                .addComponent(doorsScroll, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                .addComponent(doorListLabel, Alignment.LEADING)
                .addComponent(doorsToolBar, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE))
            .addContainerGap())
    );
    doorsLayout.setVerticalGroup(
        doorsLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(doorsLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(doorListLabel)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(doorsScroll, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(doorsToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    relatedTabs.addTab("Türen", doorsPanel);

    buildingTabs.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N

    // The building table has no mouse listener here; selection changes reach the page through the
    // BookingItemRow listener that initialize adds to buildingList.
    buildingsTable.setModel(new DefaultTableModel(
        new Object [][] {

        },
        new String [] {

        }
    ));
    buildingsScroll.setViewportView(buildingsTable);

    buildingListLabel.setText("Liste der Gebäude");

    buildingsToolBar.setFloatable(false);
    buildingsToolBar.setRollover(true);

    importButton.setIcon(new ImageIcon(getClass().getResource("/smp1/export.png")));
    importButton.setText("Gebäude aus Objektverwaltung importieren");
    importButton.setFocusable(false);
    importButton.setHorizontalTextPosition(SwingConstants.CENTER);
    importButton.setVerticalAlignment(SwingConstants.BOTTOM);
    importButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    importButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
            importButtonActionPerformed(evt);
        }
    });
    buildingsToolBar.add(importButton);

    GroupLayout buildingsLayout = new GroupLayout(buildingsPanel);
    buildingsPanel.setLayout(buildingsLayout);
    buildingsLayout.setHorizontalGroup(
        buildingsLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, buildingsLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(buildingsLayout.createParallelGroup(Alignment.TRAILING)
                .addComponent(buildingsScroll, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                .addComponent(buildingsToolBar, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                .addComponent(buildingListLabel, Alignment.LEADING))
            .addContainerGap())
    );
    // The building table grows from a preferred 150 px, and the label and toolbar keep their
    // natural heights.
    buildingsLayout.setVerticalGroup(
        buildingsLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(buildingsLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(buildingListLabel)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(buildingsScroll, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(buildingsToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    buildingTabs.addTab("Gebäude", buildingsPanel);

    // The search label is fixed at 80 px wide and the search field takes the rest of the row,
    // preferring 265 px, so both rows and both tab panes share the preferred 349 px width.
    GroupLayout mainLayout = new GroupLayout(mainPanel);
    mainPanel.setLayout(mainLayout);
    mainLayout.setHorizontalGroup(
        mainLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, mainLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(mainLayout.createParallelGroup(Alignment.TRAILING)
                .addComponent(buildingTabs, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE)
                .addComponent(relatedTabs, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE)
                .addGroup(mainLayout.createSequentialGroup()
                    .addComponent(searchLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(searchField, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)))
            .addContainerGap())
    );
    // buildingTabs has equal minimum and maximum sizes, which fixes it at 267 px high; only
    // relatedTabs, preferring 299 px, absorbs extra height when the window grows.
    mainLayout.setVerticalGroup(
        mainLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(mainLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(mainLayout.createParallelGroup(Alignment.BASELINE)
                .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(searchLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(buildingTabs, GroupLayout.PREFERRED_SIZE, 267, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(relatedTabs, GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
            .addContainerGap())
    );

    add(mainPanel, BorderLayout.CENTER);

    // The toolbar buttons below all use the same pattern: an icon with the text under it, not
    // focusable, and a listener that forwards to the matching handler.
    mainToolBar.setRollover(true);

    newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
    newButton.setText("Neu");
    newButton.setToolTipText("ein neues Gebäude eingeben");
    newButton.setFocusable(false);
    newButton.setHorizontalTextPosition(SwingConstants.CENTER);
    newButton.setVerticalAlignment(SwingConstants.BOTTOM);
    newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    newButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
            newButtonActionPerformed(evt);
        }
    });
    mainToolBar.add(newButton);

    saveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png")));
    saveButton.setText("Speichern");
    saveButton.setToolTipText("Änderungen speichern");
    saveButton.setFocusable(false);
    saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
    saveButton.setVerticalAlignment(SwingConstants.BOTTOM);
    saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    saveButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
            saveButtonActionPerformed(evt);
        }
    });
    mainToolBar.add(saveButton);

    deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
    deleteButton.setText("Löschen");
    deleteButton.setToolTipText("markiertes Gebäude löschen");
    deleteButton.setFocusable(false);
    deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
    deleteButton.setVerticalAlignment(SwingConstants.BOTTOM);
    deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    deleteButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
            deleteButtonActionPerformed(evt);
        }
    });
    mainToolBar.add(deleteButton);

    printButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png")));
    printButton.setText("Drucken");
    printButton.setToolTipText("Gebäudeliste drucken");
    printButton.setFocusable(false);
    printButton.setHorizontalTextPosition(SwingConstants.CENTER);
    printButton.setVerticalAlignment(SwingConstants.BOTTOM);
    printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    printButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
            printButtonActionPerformed(evt);
        }
    });
    mainToolBar.add(printButton);

    // The titled edit panel holds the field form, the remarks area, the check box and the
    // object-management button.
    editPanel.setBorder(BorderFactory.createTitledBorder("Gebäude bearbeiten"));

    remarksLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    remarksLabel.setText("Bemerkungen");

    remarksArea.setColumns(20);
    remarksArea.setLineWrap(true);
    remarksArea.setRows(5);
    remarksArea.setToolTipText("Bemerkungen zu diesem Gebäude");
    remarksArea.setWrapStyleWord(true);
    remarksScroll.setViewportView(remarksArea);

    // The label width of 130 matches the 130 px given to remarksLabel in editLayout below, so the
    // remarks row lines up with the form labels.
    FormularLayout formLayout;
    formLayout = new FormularLayout();
    formLayout.setLabelWidth(130);
    formPanel.setLayout(formLayout);

    // Components are added as label then field, in the order in which the form shows them.
    nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    nameLabel.setText("Gebäudebezeichnung");
    formPanel.add(nameLabel);

    nameField.setToolTipText("Bezeichnung des Gebäudes");
    formPanel.add(nameField);

    streetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    streetLabel.setText("Straße");
    formPanel.add(streetLabel);

    streetField.setToolTipText("Anschrift des Gebäudes");
    formPanel.add(streetField);

    zipLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    zipLabel.setText("PLZ");
    formPanel.add(zipLabel);

    zipField.setToolTipText("Anschrift des Gebäudes");
    formPanel.add(zipField);

    cityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    cityLabel.setText("Ort");
    formPanel.add(cityLabel);

    cityField.setToolTipText("Anschrift des Gebäudes");
    formPanel.add(cityField);

    // The check box is read only in saveButtonActionPerformed, and only when the building has no
    // linked object yet.
    adminCheckBox.setText("in Objektverwaltung übernehmen");
    adminCheckBox.setToolTipText("gibt an ob dieses Gebäude zusätzlich auch in der Objektverwaltung gespeichert wird");

    // This button is not put on a toolbar; editLayout places it below the check box.
    objectAdminButton.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
    objectAdminButton.setIcon(new ImageIcon(getClass().getResource("/smp1/berechnen.png")));
    objectAdminButton.setText("Objektverwaltung aufrufen");
    objectAdminButton.setToolTipText("Zum Protokoll wechseln");
    objectAdminButton.setFocusable(false);
    objectAdminButton.setHorizontalTextPosition(SwingConstants.CENTER);
    objectAdminButton.setVerticalAlignment(SwingConstants.BOTTOM);
    objectAdminButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    objectAdminButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
            objectAdminButtonActionPerformed(evt);
        }
    });

    // Horizontally the panel has three rows: remarks label plus a column with the check box and
    // remarks, the full-width form, and the button followed by a gap of at least 180 px.
    GroupLayout editLayout = new GroupLayout(editPanel);
    editPanel.setLayout(editLayout);
    editLayout.setHorizontalGroup(
        editLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(editLayout.createSequentialGroup()
            .addGap(20, 20, 20)
            .addComponent(remarksLabel, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(ComponentPlacement.UNRELATED)
            .addGroup(editLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(adminCheckBox)
                .addComponent(remarksScroll, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE))
            .addContainerGap())
        .addGroup(Alignment.TRAILING, editLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE))
        .addGroup(editLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(objectAdminButton)
            .addContainerGap(180, Short.MAX_VALUE))
    );
    // The form keeps its preferred height, the remarks row follows, then the check box and button,
    // and a growing gap at the bottom takes any spare space.
    editLayout.setVerticalGroup(
        editLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(editLayout.createSequentialGroup()
            .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(editLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(remarksLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(remarksScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.UNRELATED)
            .addComponent(adminCheckBox)
            .addPreferredGap(ComponentPlacement.UNRELATED)
            .addComponent(objectAdminButton)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // The toolbar is fixed at 67 px high above the edit panel, and a trailing gap of at least 187
    // px keeps the form at the top.
    GroupLayout sideLayout = new GroupLayout(sidePanel);
    sidePanel.setLayout(sideLayout);
    sideLayout.setHorizontalGroup(
        sideLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, sideLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(sideLayout.createParallelGroup(Alignment.TRAILING)
                .addComponent(editPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(mainToolBar, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE))
            .addContainerGap())
    );
    sideLayout.setVerticalGroup(
        sideLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(sideLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(mainToolBar, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(editPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(187, Short.MAX_VALUE))
    );

    add(sidePanel, BorderLayout.EAST);
    }

    /** sperrt die Schaltflächen zum Bearbeiten */
    @Override
    protected final void onModeChanged() {
        // Only the editing and assigning buttons are switched off; print, both goto buttons and
        // the search stay usable, and nothing in this page enables the switched-off buttons again.
        newButton.setEnabled(false);
        saveButton.setEnabled(false);
        deleteButton.setEnabled(false);
        assignLockSystemsButton.setEnabled(false);
        assignDoorsButton.setEnabled(false);
        objectAdminButton.setEnabled(false);
        importButton.setEnabled(false);
    }
    
    /**
     * liefert den Titel der Seite
     */
    @Override
    protected final String getTitle() {
        // The same title is used as the heading when printButtonActionPerformed prints the table.
        return "Gebäude";
    }

    /**
     * aktualisiert die Listen
     */
    @Override
    protected final void render() {
        // Reloads the building list from the current search text, then the related lists for
        // currentBuilding.
        reloadAll();
    }

    /**
     * markiert das Gebäude mit der angegebenen ID und zeigt es an
     */
    public final void selectBuilding(final int buildingId) {
        // Marks the row first, then passes a non-null Building only as a flag, so showBuilding
        // reads the building by the newly marked id.
        buildingList.selectId(buildingId);
        showBuilding(new Building());
    }

    /** null leert die Eingabefelder, sonst wird das in der Liste markierte Gebäude angezeigt */
    private void showBuilding(final Building building) {
        // The argument acts only as a switch: null gives a blank Building, and any other value
        // makes the method look the building up by the marked id. Its own fields are never read.
        // If that lookup finds nothing, every field is set to an empty string.
        Building found = null;

        if (building == null) {
            found = new Building();
        } else {
            found = Building.findById(buildingList.getSelectedId());
        }

        if (found != null) {
            nameField.setText(found.name);
            streetField.setText(found.street);
            zipField.setText(found.zip);
            cityField.setText(found.city);
            remarksArea.setText(found.remarks);
        } else {
            nameField.setText("");
            streetField.setText("");
            zipField.setText("");
            cityField.setText("");
            remarksArea.setText("");
        }
    }

    /** sucht nach dem Suchtext und lädt die Tabelle neu */
    final void searchBuildings() {
        // Each of the four columns gets a condition built from the same search text, and
        // setConjunction("OR") joins them, so a building is listed when any one of its columns
        // matches.
        QueryBuilder query = new QueryBuilder();
        String text = searchField.getText();
        query.addWordsContainingAll("BEZEICHNUNG", text);
        query.addWordsContainingAll("STRASSE", text);
        query.addWordsContainingAll("PLZ", text);
        query.addWordsContainingAll("ORT", text);
        query.setConjunction("OR");
        buildingList.setWhereClause(query.getConditionText());
        buildingList.load();
    }

    /**
     * Three cases: with no current building the list is left as it is; with rowId zero or less it
     * is emptied; otherwise it is filtered by building, e.g. rowId 42 gives the clause
     * ID_GEBAEUDE=42. rowId is a number, so the clause needs no quoting.
     */
    final void loadLockSystems() {
        if (currentBuilding == null) {
            return;
        } else if (currentBuilding.rowId <= 0) {
            lockSystemList.reset();
            return;
        }
        lockSystemList.setWhereClause("ID_GEBAEUDE=" + currentBuilding.rowId);
        lockSystemList.load();
    }

    /**
     * Same three cases as loadLockSystems, but for the door table: nothing on null, emptied for
     * rowId zero or less, otherwise filtered by ID_GEBAEUDE.
     */
    final void loadDoors() {
        if (currentBuilding == null) {
            return;
        } else if (currentBuilding.rowId <= 0) {
            doorList.reset();
            return;
        }
        doorList.setWhereClause("ID_GEBAEUDE=" + currentBuilding.rowId);
        doorList.load();
    }

    /** lädt die abhängigen Listen neu */
    final void loadRelated() {
        // Both loads read currentBuilding, so callers must update it before calling this for a new
        // selection.
        loadDoors();
        loadLockSystems();
    }

    /** lädt die Tabelle neu */
    final void reloadAll() {
        // currentBuilding is not changed here, so after a search the related lists still show the
        // building that was last marked.
        searchBuildings();
        loadRelated();
    }

    /**
     * richtet die Tabellen ein
     */
    @Override
    protected final void initialize() {
        // Without this role the import button, object-management button and check box are hidden;
        // their handlers check the same role again before doing anything.
        if (! InvoiceConfig.isRoleFourToNine()) {
            adminCheckBox.setVisible(false);
            importButton.setVisible(false);
            objectAdminButton.setVisible(false);
        }

        // Each list must get its table, source table name and columns before setup; only after
        // that do the where-clause and load calls elsewhere work on it.
        buildingList.setTable(buildingsTable);
        buildingList.useTableName("SV_GEBAEUDE");
        buildingList.addColumnWithLabel("BEZEICHNUNG", "Gebäudebezeichnung", true);
        buildingList.addColumnWithLabel("STRASSE", "Straße", true);
        buildingList.addColumnWithLabel("PLZ", "PLZ", true);
        buildingList.addColumnWithLabel("ORT", "Ort", true);
        buildingList.setup();

        doorList.setTable(doorsTable);
        doorList.useTableName("SV_TUEREN");
        doorList.addColumnWithLabel("BEZEICHNUNG", "Türbezeichnung", true);
        doorList.addColumnWithLabel("RAUM_BEZEICHNUNG", "Raum", true);
        doorList.addColumnWithLabel("RAUM_NR", "Raum Nr.", true);
        doorList.setup();

        lockSystemList.setTable(lockSystemsTable);
        // This list reads a view, so its marked id is the id of a building-to-lock-system link,
        // not of a lock system; both lock-system handlers resolve it through
        // BuildingLockSystem.find.
        lockSystemList.useTableName("SV_V_GEBAEUDE_SCHLIESSANLAGE");
        lockSystemList.addColumnWithLabel("BEZ_SCHLIESSANLAGE", "Schliessanlage", true);
        lockSystemList.setup();

        // From now on every settled selection change in the building table refreshes
        // currentBuilding, the form and the related lists.
        BookingItemRow row = new BookingItemRow(this);
        buildingList.addSelectionListener(row);
        // The related tables allow one marked row; the building table's mode is left as it is,
        // which is why saveButtonActionPerformed checks for more than one marked row.
        lockSystemsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        doorsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /** sucht bei Enter oder, wenn eingestellt, bei jeder Eingabe */
    void searchFieldKeyReleased(KeyEvent evt) {
        // With instant search on, each key release reloads the list; otherwise only Enter does.
        if (Settings.isInstantSearch() || evt.getKeyCode() == KeyEvent.VK_ENTER) {
            searchBuildings();
        }
    }

    /** öffnet bei Doppelklick die markierte Schließanlage */
    private void lockSystemsTableMouseClicked(MouseEvent evt) {
        // The condition short-circuits: a double click, then a positive marked link id, then a
        // stored link. Only then is the page switched and the link's lockSystemId resolved to a
        // LockingSystem.
        int id;
        BuildingLockSystem link;
        if (evt.getClickCount() == 2 && (id = lockSystemList.getSelectedId()) > 0
                && (link = BuildingLockSystem.find(id)) != null && link.rowId > 0) {
            LockSystemPanel page = (LockSystemPanel) showPage(LockSystemPanel.class, true);
            page.showLockSystem(LockingSystem.findById(link.lockSystemId));
        }
    }

    /** legt über eine Auswahlliste fest, welche Schließanlagen zum Gebäude gehören */
    private void assignLockSystemsButtonActionPerformed(ActionEvent evt) {
        // Builds an ordered map from every lock system to whether it is already linked to the
        // building, lets the user change the ticks, then compares the old state with the map.
        // Example: systems A, B and C with only A linked; if the user ticks B and unticks A, a
        // link for B is saved, A's link is deleted and C is left alone.
        if (currentBuilding.rowId > 0) {
            if (currentBuilding.rowId > 0) {
                ArrayList<LockingSystem> allLockSystems = LockingSystem.findAll();
                ArrayList<BuildingLockSystem> assigned = BuildingLockSystem.listByBuilding(currentBuilding.rowId);
                // A LinkedHashMap keeps the order of findAll for the dialog. The keys are the same
                // instances iterated below, so the later map.get finds every entry.
                LinkedHashMap map = new LinkedHashMap();
                for (LockingSystem lockSystem : allLockSystems) {
                    boolean wasAssigned = false;
                    for (BuildingLockSystem link : assigned) {
                        if (link.lockSystemId == lockSystem.id) {
                            wasAssigned = true;
                            break;
                        }
                    }
                    if (wasAssigned) {
                        map.put(lockSystem, true);
                    } else {
                        map.put(lockSystem, false);
                    }
                }
                // The map is read again after the dialog returns, so the user's choices are
                // expected back in its Boolean values.
                new SelectionDialog("Dieses Gebäude hat folgende Schließanlagen", map, true, null);
                // The links are read again after the dialog and are used only to find the rows to
                // delete.
                ArrayList<BuildingLockSystem> assignedNow = BuildingLockSystem.listByBuilding(currentBuilding.rowId);
                for (LockingSystem lockSystem : allLockSystems) {
                    boolean wasAssigned = false;
                    for (BuildingLockSystem link : assigned) {
                        if (link.lockSystemId == lockSystem.id) {
                            wasAssigned = true;
                            break;
                        }
                    }
                    // Every lock system was put into the map in the first loop, so this cast reads
                    // a value for each one.
                    boolean selected = (Boolean) map.get(lockSystem);
                    if (!wasAssigned && selected) {
                        BuildingLockSystem link = new BuildingLockSystem();
                        link.buildingId = currentBuilding.rowId;
                        link.lockSystemId = lockSystem.id;
                        link.save();
                    }
                    // Every link that matches both the building and the lock system is deleted, so
                    // duplicate links are removed together.
                    if (wasAssigned && !selected) {
                        for (BuildingLockSystem link : assignedNow) {
                            if (link.buildingId == currentBuilding.rowId && link.lockSystemId == lockSystem.id) {
                                link.delete();
                            }
                        }
                    }
                }
                // Only the lock-system list is reloaded; the building list and form stay as they
                // are.
                loadLockSystems();
            }
            return;
        }
        InfoPopup.show("kein Gebäude markiert", buildingsTable);
    }

    private void gotoLockSystemButtonActionPerformed(ActionEvent evt) {
        if (currentBuilding.rowId <= 0) {
            InfoPopup.show("kein Gebäude markiert", buildingsTable);
        }
        int id;
        // Uses the marked link row of the lock-system table, resolved like the double-click
        // handler does; without a marked row a popup points at that table.
        if ((id = lockSystemList.getSelectedId()) > 0) {
            BuildingLockSystem link;
            if ((link = BuildingLockSystem.find(id)) != null && link.rowId > 0) {
                LockSystemPanel page = (LockSystemPanel) showPage(LockSystemPanel.class, true);
                page.showLockSystem(LockingSystem.findById(link.lockSystemId));
            }
            return;
        }
        InfoPopup.show("kein Schließanlage markiert", lockSystemsTable);
    }

    /** öffnet bei Doppelklick die markierte Tür */
    private void doorsTableMouseClicked(MouseEvent evt) {
        // The door list reads the door table directly, so its marked id is the door id that
        // DoorPanel.selectDoor takes.
        int id;
        if (evt.getClickCount() == 2 && (id = doorList.getSelectedId()) > 0) {
            DoorPanel page = (DoorPanel) showPage(DoorPanel.class, true);
            page.selectDoor(id);
        }
    }

    /** legt über eine Auswahlliste fest, welche Türen zum Gebäude gehören */
    private void assignDoorsButtonActionPerformed(ActionEvent evt) {
        // Doors belong to a building through their own buildingId field, so assigning means
        // rewriting that field rather than saving link rows. Only doors of this building start
        // ticked. Ticking a door that belongs to another building moves it here, and unticking one
        // of this building's doors sets its buildingId to 0.
        if (currentBuilding.rowId > 0) {
            if (currentBuilding.rowId > 0) {
                ArrayList<Door> allDoors = Door.findAll();
                ArrayList<Door> assigned = Door.findByBuilding(currentBuilding.rowId);
                // The keys are the same Door instances iterated after the dialog, so map.get finds
                // each of them.
                LinkedHashMap map = new LinkedHashMap();
                for (Door door : allDoors) {
                    boolean wasAssigned = false;
                    for (Door assignedDoor : assigned) {
                        if (assignedDoor.id == door.id) {
                            wasAssigned = true;
                            break;
                        }
                    }
                    if (wasAssigned) {
                        map.put(door, true);
                    } else {
                        map.put(door, false);
                    }
                }
                // The ticks are read back from the map after the dialog returns.
                new SelectionDialog("Dieses Gebäude hat folgende Türen", map, true, null);
                for (Door door : allDoors) {
                    boolean wasAssigned = false;
                    for (Door assignedDoor : assigned) {
                        if (assignedDoor.id == door.id) {
                            wasAssigned = true;
                            break;
                        }
                    }
                    // Each door in allDoors was put into the map, so a value is there for every
                    // door.
                    boolean selected = (Boolean) map.get(door);
                    if (!wasAssigned && selected) {
                        door.buildingId = currentBuilding.rowId;
                        door.save();
                    }
                    if (wasAssigned && !selected) {
                        door.buildingId = 0;
                        door.save();
                    }
                }
                // Only the door list is reloaded after the writes.
                loadDoors();
            }
            return;
        }
        InfoPopup.show("kein Gebäude markiert", buildingsTable);
    }

    private void gotoDoorButtonActionPerformed(ActionEvent evt) {
        if (currentBuilding.rowId <= 0) {
            InfoPopup.show("kein Gebäude markiert", buildingsTable);
        }
        int id;
        // The door id comes straight from the marked row; without one a popup points at the door
        // table.
        if ((id = doorList.getSelectedId()) > 0) {
            DoorPanel page = (DoorPanel) showPage(DoorPanel.class, true);
            page.selectDoor(id);
            return;
        }
        InfoPopup.show("keine Tür markiert", doorsTable);
    }

    /** übernimmt ausgewählte, noch nicht vorhandene Gebäude aus der Objektverwaltung */
    private void importButtonActionPerformed(ActionEvent evt) {
        // Without the role the method stops before the final reload.
        if (!InvoiceConfig.isRoleFourToNine()) {
            Dialogs.showInfo("Die Obejktverwaltung ist in dieser Version nicht enthalten.");
            return;
        }
        LinkedHashMap map = new LinkedHashMap();
        ArrayList<Property> objectBuildings;
        // An empty object list ends in an info message, but the final reloadAll still runs.
        if ((objectBuildings = Property.findAll()).isEmpty()) {
            Dialogs.showInfo("Es sind keine Gebäude in der Objektverwaltung vorhanden");
        } else {
            // An object counts as already imported when any building's objectId equals its itemId.
            // Example: objects 1, 2 and 3 and one building with objectId 2 leave 1 and 3 in the
            // dialog, both unticked.
            ArrayList<Building> buildings = Building.findAll();
            ArrayList<Property> alreadyImported = new ArrayList<>();
            for (Building building : buildings) {
                for (Property objectBuilding : objectBuildings) {
                    if (building.objectId == objectBuilding.itemId) {
                        alreadyImported.add(objectBuilding);
                    }
                }
            }
            for (Property objectBuilding : objectBuildings) {
                if (!alreadyImported.contains(objectBuilding)) {
                    map.put(objectBuilding, false);
                }
            }
            // When every object is already linked to a building, no dialog is shown.
            if (map.isEmpty()) {
                Dialogs.showInfo("Es wurden bereits alle in der Objektverwaltung vorhanden Gebäude hinzugefügt");
            } else {
                new SelectionDialog("Diese Gebäude aus der Objektverwaltung übernehmen", map, true, null);
                // The loop runs over all objects, including those left out of the dialog; their
                // missing map entry is handled by the catch below.
                for (Property objectBuilding : objectBuildings) {
                    boolean selected;
                    try {
                        selected = ((Boolean) map.get(objectBuilding)).booleanValue();
                    } catch (Exception e) {
                        // bereits übernommene Gebäude stehen nicht in der Auswahl
                        selected = false;
                    }
                    if (selected) {
                        // Linked objects are checked again against the buildings read before the
                        // dialog; a match skips creating a second building for the same object.
                        boolean exists = false;
                        for (Building building : buildings) {
                            if (building.objectId == objectBuilding.itemId) {
                                exists = true;
                            }
                        }
                        if (!exists) {
                            // The new building copies the object's fields, with title becoming
                            // name, and stores itemId as objectId; that link is what later marks
                            // the object as imported.
                            Building building = new Building();
                            building.name = objectBuilding.title;
                            building.remarks = objectBuilding.remarks;
                            building.objectId = objectBuilding.itemId;
                            building.street = objectBuilding.street;
                            building.zip = objectBuilding.zip;
                            building.city = objectBuilding.city;
                            building.save();
                        }
                    }
                }
            }
        }
        reloadAll();
    }

    private void newButtonActionPerformed(ActionEvent evt) {
        // Clearing the marked row also clears the id that saveButtonActionPerformed reads, so the
        // next save works without a marked building.
        buildingsTable.clearSelection();
        showBuilding((Building) null);
        nameField.requestFocus();
    }

    /**
     * Saves the form as the marked building, or without a marked building when none is marked. A
     * new Building is filled from the fields and its objectId is kept from the stored row. Nothing
     * is saved when several rows are marked or the name is blank.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        DataTable list = buildingList;
        boolean ambiguous;
        // With more than one marked row the target is unclear, so a popup on the table and an info
        // dialog are shown and nothing is saved.
        if (list.getSelectedIds().size() > 1) {
            InfoPopup.show("Auswahl ist mehrdeutig", list.table);
            Dialogs.showInfo("Die Änderungen konnten nicht gespeichert werden.\nUm Mehrdeutigkeit zu vermeiden, darf nur ein Gebäude markiert sein.");
            ambiguous = true;
        } else {
            ambiguous = false;
        }
        if (!ambiguous) {
            Building building = new Building();
            building.rowId = buildingList.getSelectedId();
            Building stored;
            // The form has no field for the object link, so the stored objectId is copied over;
            // without this step a save would drop the link.
            if (building.rowId > 0 && (stored = Building.findById(building.rowId)) != null) {
                building.objectId = stored.objectId;
            }
            building.name = nameField.getText();
            // Removing all whitespace catches names made only of spaces or tabs, e.g. "  \t"
            // becomes empty and is rejected with a prompt before anything is saved.
            if (building.name == null || building.name.replaceAll("\\s", "").isEmpty()) {
                Dialogs.showInfo("Bitte geben Sie eine Bezeichnung für das Gebäude an.");
                return;
            }
            building.remarks = remarksArea.getText();
            building.street = streetField.getText();
            building.zip = zipField.getText();
            building.city = cityField.getText();
            // A new object is created only when the check box is ticked, the role allows it and
            // the building has no object yet; itemId is read after the object's save and becomes
            // the building's objectId.
            if (adminCheckBox.isSelected() && InvoiceConfig.isRoleFourToNine() && building.objectId <= 0) {
                Property objectBuilding = new Property();
                objectBuilding.title = building.name;
                objectBuilding.remarks = building.remarks;
                objectBuilding.street = building.street;
                objectBuilding.zip = building.zip;
                objectBuilding.city = building.city;
                objectBuilding.save();
                ObjectManagementPanel.reloadAfterEdit = true;
                building.objectId = objectBuilding.itemId;
            }
            // After saving, the lists are reloaded and the form is read again by the marked id.
            building.save();
            reloadAll();
            showBuilding((Building) null);
        }
    }

    private void deleteButtonActionPerformed(ActionEvent evt) {
        buildingList.getSelectedIds();
        // The list reloads only when deleteSelected returns true; in either case the form is then
        // reread by the marked id and cleared if no building is found.
        if (buildingList.deleteSelected(this)) {
            reloadAll();
        }
        showBuilding(new Building());
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        // Prints the building table as it is currently filtered, with the page title as heading.
        AppUtils.printTable(getTitle(), buildingsTable);
    }

    /** öffnet das markierte Gebäude in der Objektverwaltung und legt es dort bei Bedarf an */
    private void objectAdminButtonActionPerformed(ActionEvent evt) {
        // Opens the object for the marked building in an edit dialog. A building without an object
        // (objectId zero or less) gets a new object filled from its stored fields, and the new
        // itemId is then saved on the building. A building with a stored object edits that object.
        if (!InvoiceConfig.isRoleFourToNine()) {
            Dialogs.showInfo("Die Obejktverwaltung ist in dieser Version nicht enthalten.");
            return;
        }
        int id;
        if ((id = buildingList.getSelectedId()) > 0) {
            Building building;
            if ((building = Building.findById(id)) != null && building.rowId > 0) {
                Property objectBuilding = Property.findById(building.objectId);
                if (building.objectId <= 0) {
                    Property newObject = new Property();
                    newObject.title = building.name;
                    newObject.remarks = building.remarks;
                    newObject.street = building.street;
                    newObject.zip = building.zip;
                    newObject.city = building.city;
                    EditDialog.showDialog(this, ObjectForm.class, newObject, false, null, true);
                    building.objectId = newObject.itemId;
                    building.save();
                } else if (objectBuilding != null && objectBuilding.itemId > 0) {
                    EditDialog.showDialog(this, ObjectForm.class, objectBuilding, false, null, true);
                }
            }
        } else {
            // Without a marked building the dialog opens on a new object filled from the form
            // fields; nothing in this branch links the result to a building.
            Property objectBuilding = new Property();
            objectBuilding.itemId = buildingList.getSelectedId();
            objectBuilding.title = nameField.getText();
            objectBuilding.remarks = remarksArea.getText();
            objectBuilding.street = streetField.getText();
            objectBuilding.zip = zipField.getText();
            objectBuilding.city = cityField.getText();
            EditDialog.showDialog(this, ObjectForm.class, objectBuilding, false, null, true);
        }
        // Runs after each of the branches above, so the lists show any new object link.
        reloadAll();
    }

    /** übernimmt das in der Liste markierte Gebäude als aktuelles Gebäude */
    private void updateCurrentBuilding() {
        int id;
        // A positive marked id loads that building, and a null result is left as null for the load
        // methods to skip. Otherwise a new Building is used, whose rowId the load methods check.
        if ((id = buildingList.getSelectedId()) > 0) {
            currentBuilding = Building.findById(id);
            return;
        }
        currentBuilding = new Building();
    }
    
    /** übernimmt die Änderungen (wie "Speichern") */
    void applyButtonActionPerformed(ActionEvent evt) {
        // The menu and button aliases below forward to the toolbar handlers, so their rules apply
        // unchanged.
        saveButtonActionPerformed(evt);
    }

    /** verwirft die Änderungen im Formular und zeigt das markierte Gebäude erneut an */
    void cancelButtonActionPerformed(ActionEvent evt) {
        // A non-null currentBuilding only makes showBuilding reread the form by the marked id; a
        // null one blanks the form.
        showBuilding(currentBuilding);
    }

    /** speichert das Gebäude */
    void saveMenuItemActionPerformed(ActionEvent evt) {
        saveButtonActionPerformed(evt);
    }

    /** druckt die Gebäudeliste */
    void printMenuActionPerformed(ActionEvent evt) {
        printButtonActionPerformed(evt);
    }

    /** lädt die Listen neu */
    void refreshMenuItemActionPerformed(ActionEvent evt) {
        reloadAll();
    }

    /** setzt die Suche zurück und lädt die Listen neu */
    void resetButtonActionPerformed(ActionEvent evt) {
        // Clearing the text before the reload lists the buildings again without the search filter.
        searchField.setText("");
        reloadAll();
    }

    /** öffnet das markierte Gebäude in der Objektverwaltung */
    void openMenuItemActionPerformed(ActionEvent evt) {
        objectAdminButtonActionPerformed(evt);
    }

    /** exportiert die Gebäudeliste als CSV-Datei */
    void exportMenuItemActionPerformed(ActionEvent evt) {
        // Suggests a default file name; a cancelled dialog gives null and nothing is written.
        File dest = FileUtil.showSaveFileDialog("Tabelle als CSV-Datei exportieren...", null, "Gebaeude.csv");
        if (dest != null) {
            // Writes the building table with semicolons between values and double quotes as the
            // quote sign.
            TableExport.exportCsv(buildingsTable, dest, true, ';', '"', 2);
        }
    }

    /** schließt das Modulfenster dieser Seite */
    void closeMenuItemActionPerformed(ActionEvent evt) {
        // Walks up the component tree to the enclosing internal frame; if the page is not inside
        // one, nothing happens.
        JInternalFrame frame = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, this);
        if (frame != null) {
            frame.doDefaultCloseAction();
        }
    }

    /** Klick in die Gebäudeliste zeigt das markierte Gebäude an */
    void tableMouseClicked(MouseEvent evt) {
        // The current building has to be updated first, because refreshView loads the related
        // lists for it.
        onSelectionChanged();
        refreshView();
    }

    /** Doppelklick in die Gebäudeliste öffnet das Gebäude in der Objektverwaltung */
    void tableMouseDoubleClicked(MouseEvent evt) {
        // Passes null as the event, which the handlers down to objectAdminButtonActionPerformed
        // never read.
        if (evt.getClickCount() == 2) {
            openMenuItemActionPerformed(null);
        }
    }

    /** eine geänderte Auswahl der Anzeige lädt die Listen neu */
    void keysPerPageCombo_actionPerformed(ActionEvent evt) {
        reloadAll();
    }

    /** Gebäude, das refreshView anzeigt; wie bei showBuilding dient ein nicht leeres Objekt nur als Kennzeichen */
    Building selectedBuilding = new Building();

    /** übernimmt das in der Liste markierte Gebäude */
    void onSelectionChanged() {
        // Only updates currentBuilding; refreshView then shows it.
        updateCurrentBuilding();
    }

    /** zeigt das markierte Gebäude und die abhängigen Listen an */
    void refreshView() {
        // The non-null field makes showBuilding read the marked building; loadRelated then uses
        // currentBuilding.
        showBuilding(selectedBuilding);
        loadRelated();
    }

    /**
     * Listener that initialize adds to buildingList; it keeps the form and related lists in step
     * with the marked building.
     */
    class BookingItemRow 
            implements ListSelectionListener
    {
        /**
         * The frame argument is not stored; the inner class reaches the page through its enclosing
         * instance.
         */
        BookingItemRow(final InvoiceFrame frame) {}
        public void valueChanged(final ListSelectionEvent e) {
            // Events sent while the selection is still changing, such as during a drag, are
            // skipped, so each settled change reloads only once.
            if (!e.getValueIsAdjusting())
                selectionChanged(e);
        }
        /** wird aufgerufen, wenn ein neuer Eintrag ausgewählt wurde */
        public void selectionChanged(final Object object) {
            // currentBuilding is set first because both showBuilding's null check and
            // loadRelated's filters depend on it.
            updateCurrentBuilding();
            showBuilding(currentBuilding);
            loadRelated();
        }
    }    
}
