/*
 * Shows key return deadlines from the SV_V_FRISTEN view in a table filled by a ColumnTable store,
 * and filters them by return date through a combo box. The constructor builds the widgets in
 * initComponents. initialize depends on those widgets, because it binds the store to the table,
 * defines the columns, fills the filter choices and installs the selection listener. That listener
 * keeps selectedRecord in step with the selected row. Each toolbar button reads that record: to
 * jump to the key, the holder or the return page, or to change the deadline (which saves, logs a
 * protocol entry and reloads). The print button instead walks the visible table rows into an ODT
 * template.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Calendar;
import java.util.Date;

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
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import Control.AppPaths;
import Tools.calendarui.CalendarPicker;
import Tools.table.ColumnTable;
import Tools.tabs.TabPage;
import Tools.renderers.TableExport;
import app.contacts.AppUtils;
import app.locking.ContactName;
import app.locking.FilterOption;
import app.locking.KeyDeadline;
import app.locking.ProtocolEntry;
import app.letter.DocumentPrinter;
import odt.template.OdtTemplate;
import app.ui.InfoPopup;
import app.ui.ModuleRegistry;

public final class ReturnDeadlinePanel extends TabPage {

    private JButton changeDateButton;
    private JComboBox filterCombo;
    private JLabel infoLabel;
    private JButton keyButton;
    private JButton keyHolderButton;
    private JPanel searchPanel;
    private JScrollPane tableScroll;
    private JPanel tablePanel;
    private JButton printButton;
    private JButton returnButton;
    private JToolBar toolBar;
    /**
     * The print handler reads this table's displayed rows by position 0 to 5, which matches the
     * order of the columns added in initialize.
     */
    JXTable table;
    /**
     * The source view and columns are set in initialize; the filter listener changes its where
     * clause and reloads it.
     */
    ColumnTable store = new ColumnTable("SV_Fristen");
    /**
     * Holds the filter option last read by syncSelectedFilter; the combo listener chooses the
     * where clause by its code.
     */
    FilterOption selectedFilter = new FilterOption();
    /**
     * The selection listener always replaces this with a non-null record. The buttons test its
     * rowId and refuse to act when that is not positive.
     */
    KeyDeadline selectedRecord = new KeyDeadline();

    public ReturnDeadlinePanel() {
        initComponents();
    }

    @Override
    protected String getTitle() {
        return "Rückgabe-\nfristen";
    }

    @Override
    protected void render() {
        // Re-runs the store's query so the table shows current deadlines whenever the page is
        // rendered.
        store.reload();
    }

    @Override
    protected void initialize() {
        // Uses the table created by initComponents, so this method only works after the
        // constructor has run.
        store.setTable(table);
        store.setFromTable("SV_V_FRISTEN", null);
        // This column order fixes the positions the print handler relies on: 0 issue date, 1
        // return date, 2 key, 3 holder, 4 count, 5 remarks.
        store.addColumn("DATUM_AUSGABE", "Ausgabedatum", true);
        store.addColumn("DATUM_RUECKGABE", "Rückgabedatum", true);
        store.addColumn("BEZ_SCHLUESSEL", "Schlüssel", true);
        store.addColumn("BEZ_KONTAKT", "Schlüsselbesitzer", true);
        store.addColumn("ANZAHL", "Anzahl", true);
        store.addColumn("BEMERKUNGEN", "Bemerkungen", true);
        // Shows the count as a whole number (format 3, as on the return page).
        store.setColumnFormat("ANZAHL", 3);
        TableExport.addExportMenu(table);
        // filter choices; the number is evaluated by the combo box listener
        DefaultComboBoxModel filterModel = new DefaultComboBoxModel();
        // Codes 0 to 4 each have a branch in the filter listener. A code without a branch sets no
        // clause, so the previous where clause stays in force on reload.
        filterModel.addElement(new FilterOption("alle", 0));
        filterModel.addElement(new FilterOption("Rückgabedatum heute", 1));
        filterModel.addElement(new FilterOption("Rückgabedatum überschritten", 2));
        filterModel.addElement(new FilterOption("mit Rückgabedatum", 3));
        filterModel.addElement(new FilterOption("ohne Rückgabedatum", 4));
        filterCombo.setModel(filterModel);
        ListSelectionListener rowEvent = new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent evt) {
                // Skips the intermediate events fired while a selection is still changing, so the
                // record is looked up once per final selection.
                if (evt.getValueIsAdjusting()) {
                    return;
                }
                int rowId = store.getSelectedId();
                // With no valid id the selection falls back to an empty record, so buttons act on
                // nothing.
                if (rowId > 0) {
                    // KeyDeadline.find may return null, which is handled just below.
                    selectedRecord = KeyDeadline.find(rowId);
                } else {
                    selectedRecord = new KeyDeadline();
                }
                // Replacing a null lookup result keeps selectedRecord non-null, so the button
                // handlers can read rowId without their own null check.
                if (selectedRecord == null) {
                    selectedRecord = new KeyDeadline();
                }
            }
        };
        store.addSelectionListener(rowEvent);

        // Single selection keeps selectedRecord tied to exactly one row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    @SuppressWarnings({"unchecked", "serial"})
    private void initComponents() {

        searchPanel = new JPanel();
        infoLabel = new JLabel();
        filterCombo = new JComboBox();
        tablePanel = new JPanel();
        tableScroll = new JScrollPane();
        table = new JXTable();
        toolBar = new JToolBar();
        keyButton = new JButton();
        keyHolderButton = new JButton();
        returnButton = new JButton();
        printButton = new JButton();
        changeDateButton = new JButton();

        searchPanel.setBorder(BorderFactory.createTitledBorder("Suche"));

        infoLabel.setText("Diese Rückgabefristen anzeigen");

        filterCombo.setToolTipText("gibt an welche Rückgabefristen angezeigt werden sollen");
        filterCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Copies the combo's current item into selectedFilter before its code is tested
                // below.
                syncSelectedFilter();
                syncSelectedFilter();
                // Code 0 clears the clause, so all deadlines are shown.
                if (selectedFilter.code == 0) {
                    store.setWhereClause("");
                }
                if (selectedFilter.code == 1) {
                    // Compares against today's date, formatted by CalendarPicker.formatSqlDate as
                    // a quoted SQL date literal.
                    store.setWhereClause("DATUM_RUECKGABE = '" + CalendarPicker.formatSqlDate(Calendar.getInstance()) + "'");
                }
                if (selectedFilter.code == 2) {
                    // The comparison is strictly before today, so a deadline due today is not yet
                    // overdue. In SQL, a NULL return date never satisfies the less-than test, so
                    // rows without a deadline drop out here.
                    store.setWhereClause("DATUM_RUECKGABE < '" + CalendarPicker.formatSqlDate(Calendar.getInstance()) + "'");
                }
                if (selectedFilter.code == 3) {
                    store.setWhereClause("DATUM_RUECKGABE IS NOT NULL");
                }
                if (selectedFilter.code == 4) {
                    store.setWhereClause("DATUM_RUECKGABE IS NULL");
                }
                // Reloads after every selection, so a changed filter takes effect at once.
                store.reload();
            }
        });

        GroupLayout searchPanelLayout = new GroupLayout(searchPanel);
        searchPanel.setLayout(searchPanelLayout);
        searchPanelLayout.setHorizontalGroup(
                searchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(searchPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(infoLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(filterCombo, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(335, Short.MAX_VALUE))
        );
        searchPanelLayout.setVerticalGroup(
                searchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(searchPanelLayout.createSequentialGroup()
                .addGroup(searchPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(infoLabel)
                .addComponent(filterCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        tablePanel.setBorder(BorderFactory.createTitledBorder("Rückgabefristen"));

        table.setModel(new DefaultTableModel(new Object[0][], new String[0]));
        tableScroll.setViewportView(table);

        GroupLayout tablePanelLayout = new GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        tablePanelLayout.setHorizontalGroup(
                tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tableScroll, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 693, Short.MAX_VALUE)
        );
        tablePanelLayout.setVerticalGroup(
                tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tableScroll, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
        );

        // The toolbar is fixed in place below the table rather than detachable.
        toolBar.setFloatable(false);
        toolBar.setRollover(true);

        keyButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        keyButton.setText("Zum Schlüssel");
        keyButton.setToolTipText("Zum Schlüssel wechseln");
        keyButton.setFocusable(false);
        keyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        keyButton.setVerticalAlignment(SwingConstants.BOTTOM);
        keyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        keyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Refuses to act while no row is selected; the empty record has a rowId that is
                // not positive.
                if (selectedRecord.rowId <= 0) {
                    InfoPopup.show("keine Rückgabefrist markiert", table);
                    return;
                }
                // Opens the key manager frame, switches to its key panel and selects the
                // deadline's key by its keyId.
                KeyManagerFrame frm = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
                KeyManagerPanel page = (KeyManagerPanel) frm.openPanel(KeyManagerPanel.class);
                page.selectKey(selectedRecord.keyId);
            }
        });
        toolBar.add(keyButton);

        keyHolderButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        keyHolderButton.setText("Zum Schlüsselbesitzer");
        keyHolderButton.setToolTipText("Zum Schlüsselbesitzer wechseln");
        keyHolderButton.setFocusable(false);
        keyHolderButton.setHorizontalTextPosition(SwingConstants.CENTER);
        keyHolderButton.setVerticalAlignment(SwingConstants.BOTTOM);
        keyHolderButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        keyHolderButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (selectedRecord.rowId <= 0) {
                    InfoPopup.show("keine Rückgabefrist markiert", table);
                    return;
                }
                // The holder is looked up by the deadline's contactId.
                ContactName contact = ContactName.findById(selectedRecord.contactId);
                // Unlike a missing selection, a holder that cannot be found or has no positive id
                // aborts silently, with no message.
                if (contact == null) {
                    return;
                }
                if (contact.rowId <= 0) {
                    return;
                }
                // Opens the administration frame and shows the found holder in its person panel.
                KeyAdministrationFrame frm = (KeyAdministrationFrame) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
                PersonenPanel panel = (PersonenPanel) frm.getPanel(PersonenPanel.class);
                panel.showPerson(contact);
            }
        });
        toolBar.add(keyHolderButton);

        returnButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        returnButton.setText("Zur Rückgabe");
        returnButton.setToolTipText("zur Schlüsselrückgabe wechseln");
        returnButton.setFocusable(false);
        returnButton.setHorizontalTextPosition(SwingConstants.CENTER);
        returnButton.setVerticalAlignment(SwingConstants.BOTTOM);
        returnButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        returnButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (selectedRecord.rowId <= 0) {
                    InfoPopup.show("keine Rückgabefrist markiert", table);
                    return;
                }
                // The return page receives the whole selected record, so it can show that lending.
                KeyReturnPanel page = (KeyReturnPanel) showPage(KeyReturnPanel.class, true);
                page.showLending(selectedRecord);
            }
        });
        toolBar.add(returnButton);

        printButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png"))); // NOI18N
        printButton.setText("Drucken");
        printButton.setToolTipText("Rückgabefristen drucken");
        printButton.setFocusable(false);
        printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printButton.setVerticalAlignment(SwingConstants.BOTTOM);
        printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                { // Document
                    // An empty table produces no document at all.
                    JXTable ds = table;
                    if (ds == null) {
                        return;
                    }
                    int rowCount = ds.getRowCount();
                    if (rowCount == 0) {
                        return;
                    }

                    // DocumentPrinter.load yields null when the template cannot be used; the print
                    // then stops quietly.
                    File template = AppPaths.getTemplateFile("Schluessel", "Fristen.odt");
                    OdtTemplate doc = DocumentPrinter.load(template);
                    if (doc == null) {
                        return;
                    }

                    // Replaces the Erstelldatum placeholder with today's date as the document's
                    // creation date.
                    doc.replaceInDocument("Erstelldatum", AppUtils.formatDate(Calendar.getInstance()));
                    //
                    // TABLE & CELLS
                    //
                    doc.findTableRow("Schluessel");
                    // Rows are read in view order through the table, so the printout follows the
                    // current filter and the on-screen order.
                    for (int i = 0; i < rowCount; i++) {
                        Object val = ds.getValueAt(i, 0);
                        if (val != null) {
                            // A date cell fills separate date and time fields. A non-null value
                            // that is not a Date fills neither field.
                            if (val instanceof Date) {
                                Date date = (Date) val;
                                Calendar tmp = Calendar.getInstance();
                                tmp.setTime(date);
                                doc.fillRowFields("AusgabeDatum", AppUtils.formatDate(tmp));
                                doc.fillRowFields("AusgabeZeit", AppUtils.formatTime(tmp));
                            }
                        } else {
                            // A missing date prints as "-"; the time field is left empty in
                            // that case.
                            doc.fillRowFields("AusgabeDatum", "-");
                        }

                        // The return date follows the same rules as the issue date; an empty
                        // deadline prints as "-".
                        val = ds.getValueAt(i, 1);
                        if (val != null) {
                            if (val instanceof Date) {
                                Date date = (Date) val;
                                Calendar tmp = Calendar.getInstance();
                                tmp.setTime(date);
                                doc.fillRowFields("RueckgabeDatum", AppUtils.formatDate(tmp));
                                doc.fillRowFields("RueckgabeZeit", AppUtils.formatTime(tmp));
                            }
                        } else {
                            doc.fillRowFields("RueckgabeDatum", "-");
                        }

                        // Columns 2 to 5 are key, holder, count and remarks; toString is called
                        // directly on columns 2 to 4, so these cells must hold a value; empty
                        // remarks print as an empty field.
                        doc.fillRowFields("Schluessel", ds.getValueAt(i, 2).toString());
                        doc.fillRowFields("Person", ds.getValueAt(i, 3).toString());
                        doc.fillRowFields("Anz", ds.getValueAt(i, 4).toString());
                        doc.fillRowFields("Bemerkungen", ds.getValueAt(i, 5) == null ? "" : ds.getValueAt(i, 5).toString());
                        // Closes the current template row so the next loop pass fills a fresh one.
                        doc.commitRow();
                    }
                    doc.restoreRows();
                    // The finished document is saved under the name Rückgabefristen.
                    doc.saveTo("Rückgabefristen");
                }
            }
        });
        toolBar.add(printButton);

        changeDateButton.setIcon(new ImageIcon(getClass().getResource("/smp1/kalender.png"))); // NOI18N
        changeDateButton.setText("Frist ändern");
        changeDateButton.setToolTipText("Rückgabefrist verlängern");
        changeDateButton.setFocusable(false);
        changeDateButton.setHorizontalTextPosition(SwingConstants.CENTER);
        changeDateButton.setVerticalAlignment(SwingConstants.BOTTOM);
        changeDateButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        changeDateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Deadline changes need a selected record with a positive rowId.
                if (selectedRecord.rowId <= 0) {
                    InfoPopup.show("kein Eintrag ausgewählt", table);
                    return;
                }
                final String title = "Rückgabefrist ändern";
                String newDate = null;
                // Keeps the previous deadline before it is overwritten, so the protocol entry can
                // record both old and new values.
                Calendar oldDate = selectedRecord.returnDate;
                // Pre-fills the dialog with the current deadline. A null answer means the dialog
                // was cancelled, and nothing changes.
                newDate = AppUtils.askInput(title, "Neues Datum für Rückgabefrist:", AppUtils.formatDate(oldDate));
                if (newDate == null) {
                    return;
                }
                Calendar tmpDate = null;
                // leerer Input
                if (newDate.isEmpty()) {
                    // Clearing the field removes the deadline, but only after the user confirms.
                    // In that case tmpDate stays null, so the protocol logs a change to no date.
                    boolean ok = AppUtils.askConfirmation(title, "Rückgabefrist entfernen?");
                    if (!ok) {
                        return;
                    }
                    selectedRecord.returnDate = null;
                } else {
                    // Datum parsen
                    tmpDate = AppUtils.parseDate(newDate);
                    // Input that cannot be parsed shows an error and returns before anything is
                    // saved.
                    if (tmpDate == null) {
                        AppUtils.showErrorMessage(title, "Ungültiges Datum");
                        return;
                    }
                    selectedRecord.returnDate = tmpDate;
                }
                // The record is saved first; the protocol entry is written only after the save,
                // using the same key, count and holder.
                selectedRecord.save();
                // PROTOKOLL
                ProtocolEntry items = ProtocolEntry.createDateChange(selectedRecord.keyId, selectedRecord.count,
                        selectedRecord.contactId, oldDate, tmpDate);
                items.save();
                // Reloads so the table shows the changed deadline under the current filter.
                store.reload();
            }
        });
        toolBar.add(changeDateButton);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tablePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(toolBar, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 705, Short.MAX_VALUE)
                .addComponent(searchPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(searchPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * A null selection resets selectedFilter to a default option. An item that is not a
     * FilterOption leaves the previous filter unchanged.
     */
    final void syncSelectedFilter() {
        Object obj = filterCombo.getSelectedItem();
        if (obj == null) {
            selectedFilter = new FilterOption();
            return;
        }
        if (obj instanceof FilterOption) {
            this.selectedFilter = (FilterOption) obj;
        }
    }
}
