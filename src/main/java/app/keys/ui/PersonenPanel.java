/*
 * Shows a tab page that lists persons who appear on key deadline records, narrowed by the text
 * typed in the search field. For the current person it loads the doors they can reach into one
 * table and the keys lent to them into another. currentPerson is the shared state:
 * loadSelectedPerson and PersonSelectListener set it, refreshAccessFilters turns it into SQL
 * filters for the door and key tables, and the button and double-click handlers read it with the
 * table selections to open other module frames or print a person report. The constructor builds
 * the widgets, and initialize then binds the table helpers and listeners to them, so it needs
 * those widgets to exist.
 */
package app.keys.ui;

import app.report.templates.Templates;
import app.report.doc.ReportDocument;
import app.contacts.AppUtils;
import app.ui.InfoPopup;
import app.ui.ModuleRegistry;
import java.awt.event.ActionEvent;

import javax.swing.SwingConstants;

public class PersonenPanel extends Tools.tabs.TabPage {

    /**
     * This is the person whose doors and keys are shown. It starts as a fresh ContactName, so
     * handlers can read rowId before anything is selected. The handlers treat a rowId of zero or
     * less as no person selected.
     */
    app.locking.ContactName currentPerson = new app.locking.ContactName();
    private javax.swing.JButton printButton;
    private javax.swing.JButton protocolButton;
    private javax.swing.JLabel personListLabel;
    private javax.swing.JLabel keyLabel;
    private javax.swing.JLabel accessLabel;
    private javax.swing.JButton keyReturnButton;
    private javax.swing.JButton keyButton;
    private javax.swing.JButton doorButton;
    private javax.swing.JTextField searchField;
    /**
     * This is package-private so PersonSelectListener can read the chosen contact id from it.
     */
    Tools.datepicker.ContactPanel contactPanel;
    private javax.swing.JLabel searchLabel;
    private javax.swing.JPanel keyPanel;
    private javax.swing.JPanel searchPanel;
    private javax.swing.JPanel personPanel;
    private javax.swing.JPanel eastPanel;
    private javax.swing.JPanel accessPanel;
    private javax.swing.JScrollPane keyScroll;
    private javax.swing.JScrollPane personScroll;
    private javax.swing.JScrollPane accessScroll;
    org.jdesktop.swingx.JXTable keyTable;
    org.jdesktop.swingx.JXTable personTable;
    org.jdesktop.swingx.JXTable doorTable;
    private javax.swing.JToolBar keyToolBar;
    private javax.swing.JToolBar accessToolBar;
    private Tools.datepicker.HorizontalToolBar protocolToolBar;
    private javax.swing.JTabbedPane mainTabs;
    private javax.swing.JTabbedPane personTabs;
    /**
     * This is package-private so PersonSelectListener can select a row by contact id. Its selected
     * id is a contact id, which loadSelectedPerson reads back.
     */
    Tools.renderers.DataTable personTableHelper = new Tools.renderers.DataTable();
    /**
     * Its rows are doors from SV_TUEREN. doorButtonActionPerformed and doorTableMouseClicked pass
     * its selected id to DoorPanel.selectDoor, and printButtonActionPerformed passes its row list
     * to Door.findByIds.
     */
    Tools.renderers.DataTable doorTableHelper = new Tools.renderers.DataTable();
    /**
     * The key table is a ColumnTable rather than a DataTable, so it is emptied with clear() where
     * the other two use reset() (ColumnTable: clearRows()).
     */
    Tools.table.ColumnTable keyTableHelper = new Tools.table.ColumnTable("SVPersonenFristen");

    /**
     * The constructor only builds the widgets and loads no rows. Table helpers and listeners are
     * bound later in initialize, and the person table is filled when render runs searchPersons.
     */
    public PersonenPanel() {
        initComponents();
    }

    @Override
    final protected void onModeChanged() {
        // Disables the contact panel on every mode change, whatever the new mode is.
        this.contactPanel.setEnabled(false);
    }

    @Override
    final protected String getTitle() {
        return "Personen";
    }

    @Override
    final protected void render() {
        // Each render reruns the whole search, which also refreshes the door and key tables for
        // the current person.
        searchPersons();
    }

    /**
     * Makes currentPerson follow the person table. A positive selected id is looked up and also
     * pushed into the contact panel. Any other id resets currentPerson to a fresh ContactName and
     * leaves the contact panel unchanged. The door and key tables are not reloaded here;
     * refreshAccessFilters does that.
     */
    final void loadSelectedPerson() {
        int key;
        // For example, a selected row with id 42 gives findById(42) and setContactId(42), while an
        // id of 0 or below takes the else branch.
        if ((key = this.personTableHelper.getSelectedId()) > 0) {
            this.currentPerson = app.locking.ContactName.findById(key);
            this.contactPanel.setContactId(key);
        } else {
            this.currentPerson = new app.locking.ContactName();
        }
    }

    /**
     * Rebuilds the door and key filters from currentPerson and reloads both tables. If the person
     * has no positive rowId, both tables are emptied. A null currentPerson leaves both tables as
     * they are. The door filter comes from the person's key deadlines: the distinct key ids on
     * them and the distinct ids that GroupSubgroup returns for those keys.
     */
    final void refreshAccessFilters() {
        if (this.currentPerson != null) { // Zugangsberechtigungen
            if (this.currentPerson.rowId <= 0) {
                // A person without an id has no deadlines to filter on, so the door table is reset
                // instead of queried.
                this.doorTableHelper.reset();
            } else {
                // These are all deadlines of the person, and several can name the same key.
                java.util.ArrayList<app.locking.KeyDeadline> dates = app.locking.KeyDeadline.listByContact(this.currentPerson.rowId);
                java.util.ArrayList<Integer> keys = new java.util.ArrayList();
                java.util.ArrayList<Integer> keysgroups = new java.util.ArrayList();
                // Collects key ids without duplicates, and contains() keeps them in first-seen
                // order. For example, deadlines with keyId 4, 4 and 7 give keys [4, 7].
                for (app.locking.KeyDeadline date : dates) {
                    if (!keys.contains(date.keyId)) {
                        keys.add(date.keyId);
                    }
                }
                java.util.ArrayList<Integer> ids;
                // For each key, the ids getSubgroupIds returns are merged into keysgroups, again
                // without duplicates. For example, keys 4 and 7 returning [10, 11] and [11] give
                // [10, 11].
                for (Integer keyId: keys) {
                    ids = app.locking.GroupSubgroup.getSubgroupIds(keyId);
                    for (Integer groupId: ids) {
                        if (!keysgroups.contains(groupId)) {
                            keysgroups.add(groupId);
                        }
                    }
                }
                // Both id lists are joined with ", " for the IN lists below. The values are
                // Integers taken from KeyDeadline and GroupSubgroup records, not from typed text.
                String IDs_Schl = Tools.NumberParser.join(keys, ", ", true);
                String IDs_SGrps = Tools.NumberParser.join(keysgroups, ", ", true);
                // A door row is kept when its ID_ZYLINDER is in the union of two sets. The first
                // holds SV_ZYLINDER_SCHLIESSGRUPPE entries whose ID_SCHLIESSGRUPPE is tied to one
                // of the keys through SV_SCHLUESSEL_SCHLIESSGRUPPE or listed in IDs_SGrps. The
                // second holds the ID_ZYLINDER values SV_SCHLUESSEL_ZYLINDER ties to one of the
                // keys. Doors that SV_SCHLUESSEL_TUER ties to a key by ID are kept as well. The
                // uppercase T matches the alias t set in initialize, because unquoted SQL names
                // ignore case.
                this.doorTableHelper.setWhereClause(" T.ID_ZYLINDER IN ("
                        + " SELECT SG.ID_ZYLINDER FROM SV_ZYLINDER_SCHLIESSGRUPPE SG WHERE "
                        + "SG.ID_SCHLIESSGRUPPE IN (" + " SELECT SGS.ID_SCHLIESSGRUPPE FROM "
                        + "SV_SCHLUESSEL_SCHLIESSGRUPPE SGS WHERE SGS.ID_SCHLUESSEL IN(" + IDs_Schl + ")) OR "
                        + "SG.ID_SCHLIESSGRUPPE IN (" + IDs_SGrps + ") UNION SELECT ZYL.ID_ZYLINDER FROM "
                        + "SV_SCHLUESSEL_ZYLINDER ZYL "
                        + "WHERE ZYL.ID_SCHLUESSEL IN(" + IDs_Schl + ")"
                        + ") OR T.ID IN (" + " SELECT ST.ID_TUER FROM SV_SCHLUESSEL_TUER ST WHERE ST.ID_SCHLUESSEL IN(" + IDs_Schl + "))");
                this.doorTableHelper.load();
            }
        }
        // The key table is filtered separately. After clearRows, the early return skips setting a
        // where clause for a person without an id.
        if (this.currentPerson != null) { // Schlüssel
            if (this.currentPerson.rowId <= 0) { 
                this.keyTableHelper.clearRows();
                return;
            }
            // Joins the three FROM tables set in initialize: p to f on the contact and s to f on
            // the key. Only f rows for this person are kept.
            this.keyTableHelper.setWhereClause("p.ID=f.ID_KONTAKT AND f.ID_KONTAKT=" + this.currentPerson.rowId 
                    + " AND s.ID = f.ID_SCHLUESSEL");
            this.keyTableHelper.reload();
        }
    }

    /**
     * Refreshes the door and key tables for the current person, then reloads the person table. Its
     * where clause combines a NAME condition built from the search text with an ID list of every
     * contact on any key deadline.
     */
    final void searchPersons() {
        // This uses currentPerson as it was before the search; the person table's selection is not
        // read here.
        this.refreshAccessFilters();
        Tools.QueryBuilder builder = new Tools.QueryBuilder();
        builder.addWordsContainingAll("NAME", this.searchField.getText());
        java.util.ArrayList<Integer> contactIds = new java.util.ArrayList();
        // All deadlines are loaded on every search, and a contact is added once per deadline, so
        // contactIds can repeat. For example, two lendings to contact 5 add 5 twice.
        java.util.ArrayList<app.locking.KeyDeadline> alldates = app.locking.KeyDeadline.listAll();
        for (app.locking.KeyDeadline alldate : alldates) {
            contactIds.add(alldate.contactId);
        }
        builder.addInList("ID", contactIds, false);
        this.personTableHelper.setWhereClause(builder.getConditionText());
        this.personTableHelper.load();
    }

    /**
     * Show the passed person!
     * @param p the person to select
     */
    protected final void showPerson(app.locking.ContactName p) {
        // A null person, or one without a positive rowId, is ignored and the current selection
        // stays.
        if (p == null) return;
        if (p.rowId <= 0) return;
        personTableHelper.selectId(p.rowId);
        // Reads the selection back so currentPerson and the contact panel follow whatever selectId
        // actually selected.
        this.loadSelectedPerson();
    }
    
    @Override
    final protected void initialize() {
        ControlSelectionRelay ml;
        javax.swing.table.TableCellRenderer cr;
        this.contactPanel.setValues("Kontakte bearbeiten", false,
            true, true, 2, false);
        // refreshAccessFilters and searchPersons only change where clauses on these helpers, so
        // the source tables and columns chosen here stay fixed for the page's life.
        this.personTableHelper.setTable(this.personTable);
        this.personTableHelper.useTableName("KONTAKT_NAMEN_SORT_VIEW");
        this.personTableHelper.addColumnWithLabel("NAME", "Name der Person", true);
        this.personTableHelper.setup();
        this.doorTableHelper.setTable(this.doorTable);
        // The trailing " t " in the table name, together with setTableAlias("t"), gives the alias
        // that the door where clause refers to as T.
        this.doorTableHelper.useTableName("SV_TUEREN t ");
        this.doorTableHelper.addColumnWithLabel("t.BEZEICHNUNG", "Türbezeichnung", true);
        this.doorTableHelper.addColumnWithLabel("t.RAUM_BEZEICHNUNG", "Raum", true);
        this.doorTableHelper.addColumnWithLabel("t.RAUM_NR", "Raum Nr.", true);
        this.doorTableHelper.setTableAlias("t");
        this.doorTableHelper.setup();
        this.keyTableHelper.setTable(this.keyTable);
        // These are three tables with aliases p, s and f, the last passed separately.
        // refreshAccessFilters supplies the join conditions between them in its where clause. The
        // key table's selected id is used as a KeyDeadline id by the handlers.
        this.keyTableHelper.setFrom("KONTAKT_NAMEN_SORT_VIEW p, SV_SCHLUESSEL s, SV_V_FRISTEN", null, "f");
        this.keyTableHelper.addColumn("s.BEZEICHNUNG", "Schlüssel", true);
        this.keyTableHelper.addColumn("f.DATUM_AUSGABE", "Ausgabe", true);
        this.keyTableHelper.addColumn("f.DATUM_RUECKGABE", "Rückgabe", true);
        this.keyTableHelper.addColumn("f.ANZAHL", "Anzahl", true);
        cr = new Tools.renderers.FormattingCellRenderer(3);
        this.keyTableHelper.setDefaultRenderer(cr);
        // listeners:
        ml = new ControlSelectionRelay(this);
        this.personTableHelper.addSelectionListener(ml);
        PersonSelectListener al_click = new PersonSelectListener(this);
        this.contactPanel.setSelectionListener(al_click);
        // All three tables use single selection, so each helper's getSelectedId refers to the one
        // row the handlers act on.
        this.personTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        this.keyTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        this.doorTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        this.searchPanel = new javax.swing.JPanel();
        this.searchLabel = new javax.swing.JLabel();
        this.searchField = new javax.swing.JTextField();
        this.personTabs = new javax.swing.JTabbedPane();
        this.personPanel = new javax.swing.JPanel();
        this.personScroll = new javax.swing.JScrollPane();
        this.personTable = new org.jdesktop.swingx.JXTable();
        this.personListLabel = new javax.swing.JLabel();
        this.mainTabs = new javax.swing.JTabbedPane();
        this.accessPanel = new javax.swing.JPanel();
        this.accessScroll = new javax.swing.JScrollPane();
        this.doorTable = new org.jdesktop.swingx.JXTable();
        this.accessLabel = new javax.swing.JLabel();
        this.accessToolBar = new javax.swing.JToolBar();
        this.doorButton = new javax.swing.JButton();
        this.keyPanel = new javax.swing.JPanel();
        this.keyScroll = new javax.swing.JScrollPane();
        this.keyTable = new org.jdesktop.swingx.JXTable();
        this.keyLabel = new javax.swing.JLabel();
        this.keyToolBar = new javax.swing.JToolBar();
        this.keyButton = new javax.swing.JButton();
        this.keyReturnButton = new javax.swing.JButton();
        this.eastPanel = new javax.swing.JPanel();
        this.protocolToolBar = new Tools.datepicker.HorizontalToolBar();
        this.protocolButton = new javax.swing.JButton();
        this.printButton = new javax.swing.JButton();
        this.contactPanel = new Tools.datepicker.ContactPanel();

        this.setLayout(new java.awt.BorderLayout());

        this.searchPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        this.searchLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        this.searchLabel.setText("Suche");

        this.searchField.setToolTipText("Name der gesuchten Person");
        // Every key release in the search field reaches searchFieldKeyReleased, which decides
        // whether to search.
        this.searchField.addKeyListener(new PersonKeyListener(this));

        this.personTabs.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));

        // The tables start with an empty DefaultTableModel that has no rows and no columns.
        this.personTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{}));
        this.personScroll.setViewportView(this.personTable);

        this.personListLabel.setText("Liste der Personen");

        javax.swing.GroupLayout personLayout = new javax.swing.GroupLayout(this.personPanel);
        this.personPanel.setLayout(personLayout);
        // The person list prefers a width of 343 and may grow without limit, since its maximum is
        // Short.MAX_VALUE; the label keeps its own size.
        personLayout.setHorizontalGroup(
                personLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(personLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(personLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(this.personScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 343, Short.MAX_VALUE)
                .addComponent(this.personListLabel))
                .addContainerGap()));
        personLayout.setVerticalGroup(
                personLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(personLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.personListLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.personScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 195, Short.MAX_VALUE)
                .addContainerGap()));

        this.personTabs.addTab("Personen", this.personPanel);

        this.mainTabs.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));

        this.doorTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{}));
        // This is a mouse listener rather than a selection listener, because doorTableMouseClicked
        // reacts only to double clicks.
        this.doorTable.addMouseListener(new DoorTableClickListener(this));
        this.accessScroll.setViewportView(this.doorTable);

        this.accessLabel.setText("Zugangsberechtigungen dieser Person");

        this.accessToolBar.setFloatable(false);
        this.accessToolBar.setRollover(true);

        // getResource finds the icon on the class path by absolute path. The door, key and return
        // buttons share this image.
        this.doorButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        this.doorButton.setText("Zur Tür");
        this.doorButton.setToolTipText("zur markierten Tür wechseln");
        // The button is not focusable, so clicking it leaves keyboard focus where it was, for
        // example in the search field.
        this.doorButton.setFocusable(false);
        this.doorButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // With these settings the text sits centred below the icon; the other toolbar buttons use
        // the same settings.
        this.doorButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        this.doorButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.doorButton.addActionListener(new DoorButtonListener(this));
        this.accessToolBar.add(this.doorButton);

        javax.swing.GroupLayout accessLayout = new javax.swing.GroupLayout(this.accessPanel);
        this.accessPanel.setLayout(accessLayout);
        accessLayout.setHorizontalGroup(
                accessLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, accessLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(accessLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(this.accessScroll, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 343, Short.MAX_VALUE)
                .addComponent(this.accessLabel, javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(this.accessToolBar, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 343, Short.MAX_VALUE))
                .addContainerGap()));
        accessLayout.setVerticalGroup(
                accessLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(accessLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.accessLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.accessScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.accessToolBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));

        this.mainTabs.addTab("Zugangsberechtigung", this.accessPanel);

        this.keyTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{}));
        // Clicks on the key table go to keyTableMouseClicked, which acts only on a double click.
        this.keyTable.addMouseListener(new KeyTableClickListener(this));
        this.keyScroll.setViewportView(this.keyTable);

        this.keyLabel.setText("Schlüssel und Rückgabefristen dieser Person");

        this.keyToolBar.setFloatable(false);
        this.keyToolBar.setRollover(true);

        this.keyButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        this.keyButton.setText("Zum Schlüssel");
        this.keyButton.setToolTipText("zum markierten Schlüssel wechseln");
        this.keyButton.setFocusable(false);
        this.keyButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        this.keyButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        this.keyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.keyButton.addActionListener(new KeyButtonListener(this));
        this.keyToolBar.add(this.keyButton);

        this.keyReturnButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        this.keyReturnButton.setText("Zur Rückgabe");
        this.keyReturnButton.setToolTipText("den markierten Schlüssel zurückgeben");
        this.keyReturnButton.setFocusable(false);
        this.keyReturnButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        this.keyReturnButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        this.keyReturnButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // The return button goes through KeyReturnButtonActionRelay rather than a listener of its own.
        this.keyReturnButton.addActionListener(new KeyReturnButtonActionRelay(this));
        this.keyToolBar.add(this.keyReturnButton);

        javax.swing.GroupLayout keyLayout = new javax.swing.GroupLayout(this.keyPanel);
        this.keyPanel.setLayout(keyLayout);
        keyLayout.setHorizontalGroup(
                keyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, keyLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(keyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(this.keyScroll, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 343, Short.MAX_VALUE)
                .addComponent(this.keyToolBar, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 343, Short.MAX_VALUE)
                .addComponent(this.keyLabel, javax.swing.GroupLayout.Alignment.LEADING))
                .addContainerGap()));
        keyLayout.setVerticalGroup(
                keyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(keyLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.keyLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.keyScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.keyToolBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));

        this.mainTabs.addTab("Rückgabefristen", this.keyPanel);

        javax.swing.GroupLayout searchLayout = new javax.swing.GroupLayout(this.searchPanel);
        this.searchPanel.setLayout(searchLayout);
        // The search label is fixed at 80 wide and the field takes the rest of the row. Both tab
        // panes span the full width.
        searchLayout.setHorizontalGroup(
                searchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, searchLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(searchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(this.personTabs, javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(this.mainTabs, javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, searchLayout.createSequentialGroup()
                .addComponent(this.searchLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.searchField)))
                .addContainerGap()));
        // Vertically, the person tab is held at 265, because its minimum and maximum are its
        // preferred size. mainTabs below takes all the remaining height.
        searchLayout.setVerticalGroup(
                searchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(searchLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(searchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(this.searchField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(this.searchLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.personTabs, javax.swing.GroupLayout.PREFERRED_SIZE, 265, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.mainTabs)
                .addContainerGap()));

        // In the BorderLayout centre, the search panel takes all the width the east panel leaves.
        this.add(this.searchPanel, java.awt.BorderLayout.CENTER);

        this.protocolToolBar.setRollover(true);

        this.protocolButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/smp1/oeffnenDatei.png"))); // NOI18N
        this.protocolButton.setText("Zum Protokoll wechseln");
        this.protocolButton.setToolTipText("Protokoll für die markierte Person anzeigen");
        this.protocolButton.setFocusable(false);
        this.protocolButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        this.protocolButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        this.protocolButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.protocolButton.addActionListener(new ProtocolButtonActionRelay(this));
        this.protocolToolBar.add(this.protocolButton);

        this.printButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/smp1/drucken.png"))); // NOI18N
        this.printButton.setText("Personeninfo drucken");
        this.printButton.setFocusable(false);
        this.printButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        this.printButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        this.printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.printButton.addActionListener(new PrintButtonActionRelay(this));
        this.protocolToolBar.add(this.printButton);

        javax.swing.GroupLayout eastLayout = new javax.swing.GroupLayout(this.eastPanel);
        this.eastPanel.setLayout(eastLayout);
        eastLayout.setHorizontalGroup(
                eastLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, eastLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(eastLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(this.contactPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addComponent(this.protocolToolBar, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap()));
        // The toolbar is fixed at 67 high, and the contact panel below fills the rest of the
        // height.
        eastLayout.setVerticalGroup(
                eastLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(eastLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.protocolToolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.contactPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE)
                .addContainerGap()));

        this.add(this.eastPanel, java.awt.BorderLayout.EAST);
    }

    /**
     * Opens the key manager on the key behind the selected key-table row. The table's selected id
     * is a KeyDeadline id, so the deadline is loaded to get its keyId. Once a row is selected, the
     * frame and panel open. selectKey runs only if the deadline was found with a positive rowId
     * and keyId. With no row selected, a popup appears at the key table instead.
     */
    void keyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        int keydeadline;
        if (this.currentPerson.rowId <= 0) {
            app.ui.InfoPopup.show("keine Person markiert", this.personTable);
        }
        if ((keydeadline = this.keyTableHelper.getSelectedId()) > 0) {
            app.locking.KeyDeadline kd = app.locking.KeyDeadline.find(keydeadline);
            // openAndGetFrame and openPanel return general types, so they are cast. Any other
            // frame or panel class there would make these casts throw.
            KeyManagerFrame kmf = (KeyManagerFrame) app.ui.ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
            KeyManagerPanel kmp = (KeyManagerPanel) kmf.openPanel(KeyManagerPanel.class);
            if (kd != null && kd.rowId > 0 && kd.keyId > 0) {
                kmp.selectKey(kd.keyId);
            }
        } else {
            app.ui.InfoPopup.show("kein Schlüssel markiert", this.keyTable);
        }
    }

    /**
     * Opens KeyReturnPanel in the key administration frame for the deadline of the selected key
     * row, the same path a double click on the key table takes. Unlike keyButtonActionPerformed,
     * no frame opens when the deadline id finds no record.
     */
    void keyReturnButtonActionPerformed(ActionEvent evt) {
        int keydeadline;
        if (this.currentPerson.rowId <= 0) {
            app.ui.InfoPopup.show("keine Person markiert", this.personTable);
        }
        if ((keydeadline = this.keyTableHelper.getSelectedId()) > 0) {
            app.locking.KeyDeadline kd = app.locking.KeyDeadline.find(keydeadline);
            if (kd != null) {
                KeyAdministrationFrame klf = (KeyAdministrationFrame) app.ui.ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
                KeyReturnPanel krp = (KeyReturnPanel) klf.getPanel(KeyReturnPanel.class);
                krp.showLending(kd);
            }
        } else {
            app.ui.InfoPopup.show("kein Schlüssel markiert", this.keyTable);
        }
    }

    /**
     * Opens ProtocolPanel filtered to currentPerson. Without a person with a positive rowId, it
     * only shows a popup at the person table.
     */
    void protocolButtonActionPerformed(ActionEvent evt) {
        if (this.currentPerson.rowId > 0) {
            KeyAdministrationFrame klf = (KeyAdministrationFrame) app.ui.ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
            ProtocolPanel pp = (ProtocolPanel) klf.getPanel(ProtocolPanel.class);
            pp.filterByPerson(this.currentPerson);
        } else {
            app.ui.InfoPopup.show("keine Person markiert", this.personTable);
        }
    }

    /**
     * Fills Personeninformation.odt, loaded through Templates, with the person's data, their key
     * deadlines and the doors now loaded in the door table, then shows the document. Nothing
     * happens when the door rows are null or the template does not load. The doors come from
     * doorTableHelper rather than a new query, so they match what refreshAccessFilters last
     * loaded.
     */
    void printButtonActionPerformed(ActionEvent evt) {
        if (this.currentPerson.rowId <= 0) {
            AppUtils.showMessage((String) null, "Keine Person ausgewählt");
            return;
        }
        int contactId = this.currentPerson.rowId;
        // This is the door table's raw row list, used below as ids for Door.findByIds.
        java.util.ArrayList doorIds = this.doorTableHelper.getRows();
        ReportDocument doc;
        if (doorIds != null && (doc = Templates.load("Schluessel", "Personeninformation.odt")) != null) {
            doc.setField("Datum", AppUtils.formatDate(java.util.Calendar.getInstance()));
            app.contact.Contact contact;
            if ((contact = AppUtils.findContactById(contactId)) != null) {
                doc.setField("Personenname", contact.describe(false, false));
                // Adresse is left empty when the contact has no address. If the contact is not
                // found, neither the name nor the address field is set.
                doc.setField("Adresse", contact.getAddress() != null ? contact.getAddress().format(null) : "");
            }
            // keys lent to the person
            doc.beginTable("Schlüssel, Zusatzbez, Rückgabe");
            // Writes one row per deadline, read again through listByContact rather than taken from
            // the key table. Each setCell fills a named column of the current row, and nextRow
            // moves on.
            for (app.locking.KeyDeadline kd : app.locking.KeyDeadline.listByContact(contactId)) {
                doc.setCell("Schlüssel", kd.keyName);
                app.locking.Key key;
                // The Key lookup runs only when the template has a Zusatzbez column, which saves a
                // query per row otherwise. A key that is not found leaves the cell unset.
                if (doc.hasColumn("Zusatzbez") && (key = app.locking.Key.findById(kd.keyId)) != null) {
                    doc.setCell("Zusatzbez", key.subtitle);
                }
                doc.setCell("Anzahl", String.valueOf(kd.count));
                doc.setCell("Ausgabe", AppUtils.formatDate(kd.issueDate));
                doc.setCell("Rückgabe, Frist", AppUtils.formatDate(kd.returnDate));
                doc.nextRow();
            }
            doc.endTable();
            // doors the person has access to
            java.util.ArrayList<app.locking.Door> doors = app.locking.Door.findByIds(doorIds);
            doc.beginTable("TürBezeichnung, Raum, Gebäude");
            for (app.locking.Door door : doors) {
                doc.setCell("TürBezeichnung", door.designation);
                doc.setCell("Raum", door.roomName);
                doc.setCell("RaumNr", door.roomNumber);
                if (doc.hasColumn("Gebäude")) {
                    doc.setCell("Gebäude", door.getLocation());
                }
                doc.nextRow();
            }
            doc.endTable();
            doc.show();
        }
    }

    /**
     * Opens DoorPanel in the key manager frame on the selected door. With no door selected, only a
     * popup at the door table appears.
     */
    void doorButtonActionPerformed(ActionEvent evt) {
        int doorId;
        if (this.currentPerson.rowId <= 0) {
            app.ui.InfoPopup.show("keine Person markiert", this.personTable);
        }
        if ((doorId = this.doorTableHelper.getSelectedId()) > 0) {
            KeyManagerFrame kmf = (KeyManagerFrame) app.ui.ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
            DoorPanel dp = (DoorPanel)kmf.openPanel(DoorPanel.class);
            dp.selectDoor(doorId);
        } else {
            app.ui.InfoPopup.show("keine Tür markiert", this.doorTable);
        }
    }

    /**
     * With search-as-you-type off, only Enter starts a search; otherwise every key
     * release does.
     */
    void searchFieldKeyReleased(java.awt.event.KeyEvent evt) {
        // The setting is read on every key release, so changing it takes effect at the next key.
        if (!Control.data.Settings.isTypeSearchEnabled()) {
            if (evt.getKeyCode() != java.awt.event.KeyEvent.VK_ENTER) {
                return;
            }
        }
        this.searchPersons();
    }

    /**
     * On a double click, the selected id is looked up as a KeyDeadline and, if found,
     * KeyReturnPanel shows that lending, as the return button does. The count must be exactly 2,
     * so single and triple clicks do nothing.
     */
    void keyTableMouseClicked(java.awt.event.MouseEvent evt) {
        int keyId;
        if (evt.getClickCount() == 2) {
            keyId = this.keyTableHelper.getSelectedId();
            if (keyId > 0) {
                app.locking.KeyDeadline kd = app.locking.KeyDeadline.find(keyId);
                if (kd != null) {
                    KeyAdministrationFrame kmf = (KeyAdministrationFrame) app.ui.ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
                    KeyReturnPanel krp = (KeyReturnPanel) kmf.getPanel(KeyReturnPanel.class);
                    krp.showLending(kd);
                }
            }
            return;
        }
    }

    /**
     * A double click on a door row opens DoorPanel on that door, as the door button does. Unlike
     * the button, it silently ignores a double click with no door selected.
     */
    void doorTableMouseClicked(java.awt.event.MouseEvent evt) {
        int doorId;
        if (evt.getClickCount() == 2) {
            doorId = this.doorTableHelper.getSelectedId();
            if (doorId <= 0) {
                return;
            }
            KeyManagerFrame kmf = (KeyManagerFrame) app.ui.ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
            DoorPanel dp = (DoorPanel)kmf.openPanel(DoorPanel.class);
            dp.selectDoor(doorId);
        }
    }

}
