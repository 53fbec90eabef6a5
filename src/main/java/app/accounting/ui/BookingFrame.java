/*
 * Provides a Swing window for listing and filtering bookings, entering new ones by hand or from an
 * imported bank statement, deleting them, posting all pending ones, and printing or exporting the
 * listed bookings. The constructor only builds the controls and gives each one a listener object
 * that receives the frame and calls back into one of the static handlers at the end of the class.
 * initContent then attaches a ColumnTable to the JXTable. refreshContent turns the filter controls
 * into a WHERE clause and reloads it, so it depends on tableBuilder having been set by initContent
 * first. Most handlers change data, call refreshContent and then reselect the affected booking by
 * id.
 */
package app.accounting.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import app.report.templates.Templates;
import Control.data.Settings;
import app.accounting.ChartOfAccountsSetup;
import app.accounting.Account;
import app.accounting.Booking;
import app.accounting.PartialBooking;
import app.accounting.model.StatementFormat;
import app.accounting.model.StatementParser;
import app.contacts.AppUtils;
import app.exporter.CsvExporter;
import app.report.doc.ReportDocument;
import shop.OffersDialog;
import app.ui.MainFrame;
import app.ui.ModuleFrame;
import app.ui.ModuleRegistry;
import Tools.dialogs.FormDialog;
import app.model.ComboItem;
import app.model.LicenseModule;
import Tools.QueryBuilder;
import Tools.datepicker.DateRangePanel;
import Tools.table.ColumnTable;
import Tools.util.FileUtil;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;

/**
 * Window of the bookings module; the ModuleFrame hooks for title, content setup, refresh and write
 * access are overridden as final.
 */
public class BookingFrame extends ModuleFrame {
    private JButton refreshButton;
    private JButton printButton;
    private JButton exportButton;
    private JButton commitButton;
    private JButton statementImportButton;
    JButton licenseButton;
    private JButton deleteButton;
    private JButton newButton;
    private JButton newSimpleButton;
    JButton accountingModuleButton;
    private JButton clearSearchButton;
    private PeriodPanel dateToFilter;
    private JCheckBox showFixedCheck;
    private JCheckBox showPendingCheck;
    private DateRangePanel dateRangePicker;
    private JTextField searchTextField;
    BookingInfoPanel summaryPanel;
    private JLabel toLabel;
    private JLabel fromLabel;
    private JLabel searchTitleLabel;
    private JLabel textLabel;
    private JMenu advancedMenu;
    private JMenuBar menuBar;
    private JMenuItem recalculateBalancesItem;
    private JXTable bookingTable;
    JPanel filterPanel;
    private JPanel contentPanel;
    private JScrollPane tableScrollPane;
    private JToolBar toolBar;
    private PeriodPanel dateFromFilter;

    /**
     * Stays null until initContent runs; refreshContent and every handler read selected or listed
     * ids through it, so none of them may run before initContent.
     */
    ColumnTable tableBuilder;

    /**
     * Builds and lays out the components only; no data is read here, and the table stays empty
     * until refreshContent runs.
     */
    public BookingFrame() {
        this.contentPanel = new JPanel();
        this.toolBar = new JToolBar();
        this.newSimpleButton = new JButton();
        this.newButton = new JButton();
        this.statementImportButton = new JButton();
        this.deleteButton = new JButton();
        this.commitButton = new JButton();
        this.refreshButton = new JButton();
        this.clearSearchButton = new JButton();
        this.printButton = new JButton();
        this.exportButton = new JButton();
        this.tableScrollPane = new JScrollPane();
        this.bookingTable = new JXTable();
        this.filterPanel = new JPanel();
        this.dateRangePicker = new DateRangePanel();
        this.showPendingCheck = new JCheckBox();
        this.showFixedCheck = new JCheckBox();
        this.dateFromFilter = new PeriodPanel();
        this.dateToFilter = new PeriodPanel();
        this.toLabel = new JLabel();
        this.fromLabel = new JLabel();
        this.searchTitleLabel = new JLabel();
        this.textLabel = new JLabel();
        this.searchTextField = new JTextField();
        this.summaryPanel = new BookingInfoPanel();
        this.accountingModuleButton = new JButton();
        this.licenseButton = new JButton();
        this.menuBar = new JMenuBar();
        this.advancedMenu = new JMenu();
        this.recalculateBalancesItem = new JMenuItem();

        // Leaves a 5 pixel vertical gap between the toolbar in NORTH and the table in CENTER.
        this.contentPanel.setLayout(new BorderLayout(0, 5));

        this.toolBar.setFloatable(false);
        // The 55 pixel height leaves room for buttons whose maximum height is 50 pixels.
        this.toolBar.setPreferredSize(new Dimension(897, 55));

        // getResource returns null for a missing image, and ImageIcon cannot be built from a null
        // URL, so each icon path must exist on the classpath.
        this.newSimpleButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
        this.newSimpleButton.setText("Neu (einfach)");
        this.newSimpleButton.setFocusable(false);
        // With the horizontal position centered and the vertical one set to BOTTOM, the label sits
        // under the icon; every toolbar button repeats this pattern.
        this.newSimpleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.newSimpleButton.setMaximumSize(new Dimension(95, 50));
        this.newSimpleButton.setMinimumSize(new Dimension(95, 50));
        this.newSimpleButton.setPreferredSize(new Dimension(95, 32));
        this.newSimpleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Each listener is given this frame so it can hand it to the matching static handler.
        this.newSimpleButton.addActionListener(new NewSimpleListener(this));
        this.toolBar.add(this.newSimpleButton);

        this.newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
        this.newButton.setText("Neu");
        this.newButton.setFocusable(false);
        this.newButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.newButton.setMaximumSize(new Dimension(95, 50));
        this.newButton.setMinimumSize(new Dimension(95, 50));
        this.newButton.setPreferredSize(new Dimension(95, 32));
        this.newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.newButton.addActionListener(new NewBookingListener(this));
        this.toolBar.add(this.newButton);

        // The statement import uses the same icon as both "Neu" buttons.
        this.statementImportButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
        this.statementImportButton.setText("Kontoauszug");
        this.statementImportButton.setToolTipText("Kontoauszug einlesen");
        this.statementImportButton.setFocusable(false);
        this.statementImportButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.statementImportButton.setMaximumSize(new Dimension(95, 50));
        this.statementImportButton.setMinimumSize(new Dimension(95, 50));
        this.statementImportButton.setPreferredSize(new Dimension(140, 32));
        this.statementImportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.statementImportButton.addActionListener(new StatementImportListener(this));
        this.toolBar.add(this.statementImportButton);

        this.deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        this.deleteButton.setText("Löschen");
        this.deleteButton.setFocusable(false);
        this.deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.deleteButton.setMaximumSize(new Dimension(95, 50));
        this.deleteButton.setMinimumSize(new Dimension(95, 50));
        this.deleteButton.setPreferredSize(new Dimension(90, 32));
        this.deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.deleteButton.addActionListener(new DeleteListener(this));
        this.toolBar.add(this.deleteButton);

        this.commitButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png"))); // NOI18N
        this.commitButton.setText("Festschreiben");
        this.commitButton.setToolTipText("Alle vorläufigen Buchungen festschreiben. Danach lassen sich die Buchungen nicht mehr ändern oder löschen.");
        this.commitButton.setFocusable(false);
        this.commitButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.commitButton.setMaximumSize(new Dimension(95, 50));
        this.commitButton.setMinimumSize(new Dimension(95, 50));
        this.commitButton.setPreferredSize(new Dimension(140, 32));
        this.commitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.commitButton.addActionListener(new CommitListener(this));
        this.toolBar.add(this.commitButton);

        this.refreshButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
        this.refreshButton.setText("Aktualisieren");
        this.refreshButton.setFocusable(false);
        this.refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.refreshButton.setMaximumSize(new Dimension(95, 50));
        this.refreshButton.setMinimumSize(new Dimension(95, 50));
        this.refreshButton.setPreferredSize(new Dimension(150, 32));
        this.refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.refreshButton.addActionListener(new RefreshListener(this));
        this.toolBar.add(this.refreshButton);

        this.clearSearchButton.setIcon(new ImageIcon(getClass().getResource("/smp1/leeren.png"))); // NOI18N
        this.clearSearchButton.setText("Suche leeren");
        this.clearSearchButton.setFocusable(false);
        this.clearSearchButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.clearSearchButton.setMaximumSize(new Dimension(95, 50));
        this.clearSearchButton.setMinimumSize(new Dimension(95, 50));
        this.clearSearchButton.setPreferredSize(new Dimension(140, 32));
        this.clearSearchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.clearSearchButton.addActionListener(new ClearSearchListener(this));
        this.toolBar.add(this.clearSearchButton);

        this.printButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png"))); // NOI18N
        this.printButton.setText("Drucken");
        this.printButton.setFocusable(false);
        this.printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.printButton.setMaximumSize(new Dimension(95, 50));
        this.printButton.setMinimumSize(new Dimension(95, 50));
        this.printButton.setPreferredSize(new Dimension(140, 32));
        this.printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.printButton.addActionListener(new PrintListener(this));
        this.toolBar.add(this.printButton);

        this.exportButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        this.exportButton.setText("Export (CSV)");
        this.exportButton.setFocusable(false);
        this.exportButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.exportButton.setMaximumSize(new Dimension(95, 50));
        this.exportButton.setMinimumSize(new Dimension(95, 50));
        this.exportButton.setPreferredSize(new Dimension(140, 32));
        this.exportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.exportButton.addActionListener(new ExportCsvListener(this));
        this.toolBar.add(this.exportButton);

        this.contentPanel.add(this.toolBar, BorderLayout.NORTH);

        // The model starts with no rows and no columns; the columns are defined through
        // tableBuilder in initContent.
        this.bookingTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // The table cannot be edited; a double click opens the editor instead, through the mouse
        // listener added next.
        this.bookingTable.setEditable(false);
        this.bookingTable.addMouseListener(new BookingTableMouseListener(this));
        this.tableScrollPane.setViewportView(this.bookingTable);

        this.contentPanel.add(this.tableScrollPane, BorderLayout.CENTER);

        getContentPane().add(this.contentPanel, BorderLayout.CENTER);

        this.filterPanel.setPreferredSize(new Dimension(783, 200));
        // AbsoluteConstraints take x, y, width and height, and -1 keeps the component's preferred
        // size.
        this.filterPanel.setLayout(new AbsoluteLayout());

        this.dateRangePicker.setTitle("Datum eingrenzen");
        // This title is replaced in initContent.
        this.filterPanel.add(this.dateRangePicker, new AbsoluteConstraints(220, 10, 260, -1));

        // Both status boxes start checked, so at first refreshContent adds no STATUS condition.
        this.showPendingCheck.setSelected(true);
        this.showPendingCheck.setText("vorläufige Buchungen anzeigen");
        this.showPendingCheck.addActionListener(new PendingToggleListener(this));
        this.filterPanel.add(this.showPendingCheck, new AbsoluteConstraints(10, 70, -1, -1));

        this.showFixedCheck.setSelected(true);
        this.showFixedCheck.setText("feste Buchungen anzeigen");
        this.showFixedCheck.addActionListener(new FixedToggleListener(this));
        this.filterPanel.add(this.showFixedCheck, new AbsoluteConstraints(10, 40, -1, -1));

        // The "von" and "bis" period panels; refreshContent builds their conditions with ">" and
        // "<".
        this.filterPanel.add(this.dateFromFilter, new AbsoluteConstraints(260, 70, -1, -1));
        this.filterPanel.add(this.dateToFilter, new AbsoluteConstraints(260, 110, -1, -1));

        this.toLabel.setText("bis");
        this.filterPanel.add(this.toLabel, new AbsoluteConstraints(230, 114, -1, 20));

        this.fromLabel.setText("von");
        this.filterPanel.add(this.fromLabel, new AbsoluteConstraints(230, 74, -1, 20));

        this.searchTitleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.searchTitleLabel.setText("Suche");
        this.filterPanel.add(this.searchTitleLabel, new AbsoluteConstraints(10, 10, -1, -1));

        this.textLabel.setText("Text");
        this.filterPanel.add(this.textLabel, new AbsoluteConstraints(20, 110, -1, -1));

        this.searchTextField.addKeyListener(new SearchKeyListener(this));
        this.filterPanel.add(this.searchTextField, new AbsoluteConstraints(60, 110, 150, -1));

        // The summary panel fills the right side of the filter area, 360 by 170 pixels.
        this.filterPanel.add(this.summaryPanel, new AbsoluteConstraints(500, 10, 360, 170));

        this.accountingModuleButton.setFont(new Font("Tahoma", Font.BOLD, 12));
        this.accountingModuleButton.setText("Buchhaltungsmodul im Shop aufrufen");
        this.accountingModuleButton.addActionListener(new ShopAccountingListener(this));
        // The shop button and the license button below are only kept while no accounting license
        // is present; initContent and licenseButtonActionPerformed remove both of them.
        this.filterPanel.add(this.accountingModuleButton, new AbsoluteConstraints(10, 150, 290, 30));

        this.licenseButton.setFont(new Font("Tahoma", Font.BOLD, 12));
        this.licenseButton.setText("Lizenz aktivieren");
        this.licenseButton.addActionListener(new LicenseActivateListener(this));
        this.filterPanel.add(this.licenseButton, new AbsoluteConstraints(300, 150, 190, 30));

        // The filter panel sits above the toolbar and table panel, which fills the center.
        getContentPane().add(this.filterPanel, BorderLayout.PAGE_START);

        this.advancedMenu.setText("Erweiterte Funktionen");

        this.recalculateBalancesItem.setText("Kontostände neu berechnen");
        this.recalculateBalancesItem.addActionListener(new RecalculateBalancesListener(this));
        this.advancedMenu.add(this.recalculateBalancesItem);

        this.menuBar.add(this.advancedMenu);

        setJMenuBar(this.menuBar);

        // pack sizes the window to the preferred sizes set above, including the 783 by 200 filter
        // panel.
        pack();
    }

    @Override
    protected final String getFrameTitle() {
        return "Buchungen erfassen";
    }

    @Override
    protected final void initContent() {
        // Called before any column is defined, so it runs every time the content is set up.
        ChartOfAccountsSetup.createAccountChart();
        // The date picker gets the same listeners as "Aktualisieren", so changing the range
        // triggers the same refresh as a click on that button.
        this.dateRangePicker.addActionListeners(this.refreshButton.getActionListeners());
        this.dateRangePicker.setTitle("Buchungsdatum eingrenzen");
        this.tableBuilder = new ColumnTable("Buchungen");
        this.tableBuilder.setTable(this.bookingTable);
        // The query reads from the booking table named by Booking.tableName.
        this.tableBuilder.setFromTable(Booking.tableName, (String) null);
        this.tableBuilder.addColumn("BELEG_NR_KREIS", "Beleg-Nr.-Kreis", false);
        this.tableBuilder.setMaxWidth("BELEG_NR_KREIS", 120);
        this.tableBuilder.addColumn("BELEG_NR", "Beleg-Nr.");
        this.tableBuilder.setMaxWidth("BELEG_NR", 120);
        this.tableBuilder.setColumnFormat("BELEG_NR", 3);
        this.tableBuilder.addColumn("DATUM", true);
        this.tableBuilder.setMaxWidth("DATUM", 120);
        // A SQL expression that joins year and period with a hyphen; setColumnLabel gives it the
        // label JAHRPER.
        this.tableBuilder.addColumn("JAHR || '-' || PERIODE", "Buchungsperiode");
        this.tableBuilder.setColumnLabel("JAHR || '-' || PERIODE", "JAHRPER");
        this.tableBuilder.setMaxWidth("JAHR || '-' || PERIODE", 120);
        this.tableBuilder.addColumn("BUCHUNGSTEXT", true);
        this.tableBuilder.addColumn("BETRAG", true);
        this.tableBuilder.setMaxWidth("BETRAG", 150);
        this.tableBuilder.addColumn("STEUERSATZ", true);
        this.tableBuilder.setColumnFormat("STEUERSATZ", 4);
        this.tableBuilder.setMaxWidth("STEUERSATZ", 60);
        this.tableBuilder.addColumn("STATUS", true);
        // STATUS 0 is shown as "vorläufig" and 1 as "fest"; refreshContent filters on the same two
        // codes.
        ArrayList<ComboItem> choices = new ArrayList<>();
        choices.add(new ComboItem(0, "vorläufig"));
        choices.add(new ComboItem(1, "fest"));
        this.tableBuilder.setColumnOptions("STATUS", choices);
        this.tableBuilder.setColumnFormat("STATUS", 10);
        this.tableBuilder.setMaxWidth("STATUS", 120);
        this.tableBuilder.addSelectionListener(new TableSelectionListener(this));

        // With a license already present, both purchase-related buttons are taken off the filter
        // panel at startup.
        if (LicenseModule.hasAccounting()) {
            this.filterPanel.remove(this.accountingModuleButton);
            this.filterPanel.remove(this.licenseButton);
        }
    }

    @Override
    protected final void refreshContent() {
        // Builds all conditions from the current control values. If both status boxes are
        // unchecked, STATUS!=0 and STATUS!=1 are both added and no booking matches.
        QueryBuilder qb = new QueryBuilder();
        qb.addComparison("DATUM", ">=", this.dateRangePicker.getStartDate());
        qb.addComparison("DATUM", "<=", this.dateRangePicker.getEndDate());
        // STATUS 0 is the pending state, so unchecking the pending box drops those rows.
        if (!this.showPendingCheck.isSelected()) qb.addCondition("STATUS!=0", false);
        if (!this.showFixedCheck.isSelected()) qb.addCondition("STATUS!=1", false);
        // The search text is handed over with AND as the joiner and a space as the separator, for
        // matching against BUCHUNGSTEXT.
        qb.addWordsContaining("BUCHUNGSTEXT", this.searchTextField.getText(), "AND", " ");
        // The period panels build their own conditions, with ">" for the lower bound and "<" for
        // the upper one.
        qb.addCondition(this.dateFromFilter.buildFilter(">"), true);
        qb.addCondition(this.dateToFilter.buildFilter("<"), true);
        // The WHERE clause must be set before reload, which runs the query with it.
        this.tableBuilder.setWhereClause(qb.getConditionText());
        this.tableBuilder.reload();
    }

    @Override
    protected final void setWriteAccess(boolean canWrite) {
        // Only the create, delete and commit buttons follow write access; statement import, print,
        // export and refresh keep their state.
        this.newButton.setEnabled(canWrite);
        this.newSimpleButton.setEnabled(canWrite);
        this.deleteButton.setEnabled(canWrite);
        this.commitButton.setEnabled(canWrite);
    }

    // The following handlers are called by the listener classes of this package.

    static void newSimpleButtonActionPerformed(BookingFrame frame, ActionEvent evt) {
        // Refreshes whether or not the form was confirmed. Only then does it select the id the
        // dialog reports, so the new row is already loaded; an id of 0 or less selects nothing.
        NewBookingDialog dialog = new NewBookingDialog(new Booking());
        FormDialog.showForm(dialog);
        frame.refreshContent();
        int bookingId = dialog.getBookingId();
        if (bookingId > 0) {
            frame.tableBuilder.selectId(bookingId);
        }
    }

    static void newButtonActionPerformed(BookingFrame frame, ActionEvent evt) {
        // Same flow as the simple entry, but through the full BookingEditor.
        BookingEditor dialog = new BookingEditor(new Booking());
        FormDialog.showForm(dialog);
        frame.refreshContent();
        int bookingId = dialog.getBookingId();
        if (bookingId > 0) {
            frame.tableBuilder.selectId(bookingId);
        }
    }

    static void statementImportButtonActionPerformed(BookingFrame frame, ActionEvent evt) {
        // The panel supplies the statement format and the from and to dates; nothing happens
        // unless the form is confirmed.
        BankFormatPanel importDialog = new BankFormatPanel();
        if (FormDialog.showForm(importDialog)) {
            Calendar from = importDialog.getFromDate();
            Calendar to = importDialog.getToDate();
            StatementFormat format = importDialog.getSelectedFormat();
            File file;
            // A null format or a cancelled file choice ends the import silently. When the format
            // has no extension, the file filter description is null.
            if (format != null && (file = FileUtil.showOpenFileDialog("Kontoauszug einlesen (" + format.name + ")", false,
                    "ImportKontoauszug",
                    TextUtil.isBlank(format.extension) ? null : "Kontoauszüge, " + format.extension)) != null) {
                // the format holds the texts shown on the CSV settings page: "Tab" is the tab
                // character and "keiner" no quote; of any other text the first character is used
                char separator = '\0';
                // A blank separator keeps NUL, for example a format separator ";" gives ';' and
                // "Tab" gives a tab.
                if (!TextUtil.isBlank(format.separator)) {
                    separator = "Tab".equals(format.separator) ? '\t' : format.separator.charAt(0);
                }
                char quote = '\0';
                // An empty or null quote, like "keiner", passes NUL as the quote character.
                if (!TextUtil.isBlank(format.quote) && !"keiner".equals(format.quote)) {
                    quote = format.quote.charAt(0);
                }
                // Rows are read from the CSV with the format's skipRows count and its charset, or
                // null when that is blank. The parser receives these rows together with the from
                // and to dates.
                ArrayList entries = StatementParser.parse(format,
                        AppUtils.readCsvTable(file, false, 0, format.skipRows, separator, quote,
                                TextUtil.isBlank(format.charset) ? null : format.charset), from, to);
                // Null or an empty list shows a notice and returns before any dialog opens or any
                // refresh runs.
                if (entries == null || entries.isEmpty()) {
                    AppUtils.showInfo("Kontoauszug importieren", "Keine gültigen Daten für den Import gefunden.");
                    return;
                }
                // Writes the parsed entries to standard output between marker lines, one per line.
                System.out.println("===LIST===");
                System.out.println(AppUtils.joinValues(entries, "\n", false));
                System.out.println("===ENDE===");
                // The entries go to the dialog through setStatementLines before it is shown;
                // unlike the other create paths, no new booking is selected afterwards.
                NewBookingDialog dialog = new NewBookingDialog(new Booking());
                dialog.setStatementLines(entries);
                FormDialog.showForm(dialog);
                frame.refreshContent();
            }
        }
    }

    /**
     * Deletes every selected id after confirmation, under a busy indicator that is cleared before
     * the table reloads.
     */
    static void deleteButtonActionPerformed(BookingFrame frame, ActionEvent evt) {
        if (AppUtils.confirm("Löschen bestätigen",
                "Ausgewählte Buchung(en) wirklich löschen?\n\nHinweis:\nBereits festgeschriebene Buchungen werden vom Löschen ausgenommen.")) {
            MainFrame.setBusyOn(frame, true);
            Booking.delete(frame.tableBuilder.getSelectedIds());
            // Every delete is followed by PartialBooking.recalculateAll, the same call the
            // "Kontostände neu berechnen" menu item makes.
            PartialBooking.recalculateAll();
            MainFrame.setBusyOn(frame, false);
            frame.refreshContent();
        }
    }

    static void commitButtonActionPerformed(BookingFrame frame, ActionEvent evt) {
        // Uses the stronger confirmDangerousAction prompt.
        if (AppUtils.confirmDangerousAction("Buchungen festschreiben",
                "Alle vorläufigen Buchungen festschreiben?\n\nHinweis:\nFestgeschriebene Buchungen können nicht mehr verändert oder gelöscht werden.")) {
            // Marks all bookings, not the selected or filtered ones, as posted.
            Booking.markAllPosted();
            frame.refreshContent();
        }
    }

    static void refreshButtonActionPerformed(BookingFrame frame, ActionEvent evt) {
        frame.refreshContent();
    }

    static void clearSearchButtonActionPerformed(BookingFrame frame, ActionEvent evt) {
        // Clears only the text; the date, period and status filters keep their values for the
        // refresh.
        frame.searchTextField.setText("");
        frame.refreshContent();
    }

    /**
     * Prints every id currently listed, so the active filters decide the contents, into one table
     * row per booking. The busy indicator is switched off at the end on every path, including an
     * empty list or a template that fails to load, which shows nothing.
     */
    static void printButtonActionPerformed(BookingFrame frame, ActionEvent evt) {
        MainFrame.setBusyOn(frame, true);
        File template = Templates.getFile("Buchhaltung", "Buchungsliste.odt");
        ArrayList<Integer> ids = frame.tableBuilder.getAllIds();
        if (AppUtils.isEmpty(ids)) {
            AppUtils.showInfo("Buchungsliste drucken", "Keine Buchungen vorhanden.");
        } else {
            ReportDocument document;
            if ((document = Templates.load(template)) != null) {
                document.beginTable("Buchungstext");
                for (Integer id : ids) {
                    int bookingId = id.intValue();
                    Booking booking;
                    // Ids with no booking found are skipped, and no row is written for them.
                    if ((booking = Booking.findById(bookingId)) != null) {
                        document.setCell("Datum", AppUtils.formatDate(booking.date));
                        document.setCell("Periode", booking.getPeriodYear());
                        document.setCell("Nr", booking.getNumber());
                        document.setCell("Buchungstext", booking.text);
                        // The amount is formatted with two fraction digits, as are the partial
                        // amounts below.
                        document.setCell("Betrag", NumberFormats.formatFraction((Object) booking.amount, 2));
                        document.setCell("Steuer", booking.getTaxRateText());
                        // Each partial line adds one line to all three builders, so side, amount
                        // and account stay lined up within their cells.
                        StringBuilder sides = new StringBuilder();
                        StringBuilder amounts = new StringBuilder();
                        StringBuilder accounts = new StringBuilder();
                        for (PartialBooking line : (ArrayList<PartialBooking>) PartialBooking.findByBookingId(bookingId)) {
                            sides.append(line.getSideLabel() + "\n");
                            amounts.append(NumberFormats.formatFraction((Object) line.amount, 2) + "\n");
                            // A partial line without an account still adds an empty line, which
                            // keeps the Konto cell aligned with S/H and SHBetrag.
                            accounts.append((line.getAccount() != null ? line.getAccount().toString() : "") + "\n");
                        }
                        // trim removes the newline after the last entry; two partial lines give
                        // two lines of text in each cell.
                        document.setCell("S/H", sides.toString().trim());
                        document.setCell("SHBetrag", amounts.toString().trim());
                        document.setCell("Konto", accounts.toString().trim());
                        document.nextRow();
                    }
                }
                document.endTable();
                document.show();
            }
        }
        MainFrame.setBusyOn(frame, false);
    }

    /**
     * Writes one CSV row per partial line that has an account, covering the listed bookings in
     * table order; lines without an account add nothing.
     */
    static void exportButtonActionPerformed(BookingFrame frame, ActionEvent evt) {
        MainFrame.setBusyOn(frame, true);
        ArrayList<Integer> ids;
        if (AppUtils.isEmpty(ids = frame.tableBuilder.getAllIds())) {
            AppUtils.showInfo("Buchungsliste drucken", "Keine Buchungen vorhanden.");
        } else {
            CsvExporter export = new CsvExporter();
            for (Integer id : ids) {
                int bookingId = id.intValue();
                Booking booking;
                if ((booking = Booking.findById(bookingId)) != null) {
                    for (PartialBooking line : (ArrayList<PartialBooking>) PartialBooking.findByBookingId(bookingId)) {
                        Account account;
                        if ((account = line.getAccount()) != null) {
                            export.addValue("Datum", AppUtils.formatDate(booking.date));
                            export.addValue("Periode", booking.getPeriodYear());
                            export.addValue("Beleg-Nr.", booking.getNumber());
                            export.addValue("Buchungstext", booking.text);
                            // Exactly one of debit and credit is set from the line's side, so each
                            // row fills either Soll or Haben and passes null for the other.
                            BigDecimal debit = null;
                            BigDecimal credit = null;
                            if (line.isDebit()) {
                                debit = line.amount;
                            } else {
                                credit = line.amount;
                            }
                            export.addValue("Soll", NumberFormats.formatFraction((Object) debit, 2), false);
                            export.addValue("Haben", NumberFormats.formatFraction((Object) credit, 2), false);
                            // The account number goes through Account.padNumber; the account name
                            // follows in its own column.
                            export.addValue("Konto-Nr.", Account.padNumber(account.number));
                            export.addValue("Konto", account.name);
                            export.finishRow();
                        }
                    }
                    export.finishRow();
                }
            }
            // The file is only written when at least one id was listed.
            export.exportToFile();
        }
        MainFrame.setBusyOn(frame, false);
    }

    static void bookingTableMouseClicked(BookingFrame frame, MouseEvent evt) {
        Booking booking;
        BookingEditor dialog;
        // Acts only on a double click with a booking that is found. It refreshes and reselects
        // only when the editor form is confirmed, unlike the create handlers, which always
        // refresh.
        if (evt.getClickCount() == 2 && (booking = Booking.findById(frame.tableBuilder.getSelectedId())) != null
                && FormDialog.showForm(dialog = new BookingEditor(booking))) {
            frame.refreshContent();
            int bookingId = dialog.getBookingId();
            if (bookingId > 0) {
                frame.tableBuilder.selectId(bookingId);
            }
        }
    }

    static void searchTextFieldKeyReleased(BookingFrame frame, KeyEvent evt) {
        // With live search on, every key release reloads the table; otherwise only the Enter key
        // does.
        if (Settings.isLiveSearch() || evt.getKeyCode() == KeyEvent.VK_ENTER) {
            frame.refreshContent();
        }
    }

    static void accountingModuleButtonActionPerformed(BookingFrame frame, ActionEvent evt) {
        MainFrame.setBusyOn(frame, true);
        // Opens the OffersDialog module through the registry, with a busy indicator around the
        // call.
        ModuleRegistry.open(OffersDialog.class, true);
        MainFrame.setBusyOn(frame, false);
    }

    static void licenseButtonActionPerformed(BookingFrame frame, ActionEvent evt) {
        // Reloads the license modules from the server and then checks again. On success it removes
        // the same two buttons as initContent; otherwise it only shows the message below.
        LicenseModule.loadModulesFromServer();
        if (LicenseModule.hasAccounting()) {
            AppUtils.showMessage(null, "Ihre Lizenz wurde erfolgreich aktiviert.");
            frame.filterPanel.remove(frame.accountingModuleButton);
            frame.filterPanel.remove(frame.licenseButton);
            return;
        }
        AppUtils.showMessage(null, "Sie haben keine gültige Lizenz für das Buchhaltungsmodul.");
    }

    static void recalculateBalancesItemActionPerformed(BookingFrame frame, ActionEvent evt) {
        MainFrame.setBusyOn(frame, true);
        // Recalculates the balances, then refreshes any BalanceWindow module so it shows the new
        // values.
        PartialBooking.recalculateAll();
        AppUtils.showMessage(null, "Kontostände wurden neu berechnet.");
        ModuleRegistry.refreshModule(BalanceWindow.class);
        MainFrame.setBusyOn(frame, false);
    }
}
