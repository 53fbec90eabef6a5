/*
 * Builds the receipt window: a read-only table whose rows come from R_QUITTUNG through a
 * ColumnTable, a toolbar with new, copy, delete and print buttons, and a search field plus date
 * range that filter those rows. The listener classes each hold this frame and call back into
 * refreshContent and the package-visible receiptTable. initComponents, run from the constructor,
 * creates the widgets, and initContent relies on them, so it can only run after construction.
 */
package app.receipt;

import Control.AppPaths;
import Tools.QueryBuilder;
import Tools.calendarui.CalendarPicker;
import Tools.datepicker.DateRangePanel;
import Tools.renderers.FormattingCellRenderer;
import Tools.print.PrintTemplateChooser;
import Tools.table.ColumnTable;
import Tools.util.SwingUtils;
import app.ui.ModuleFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.pushingpixels.flamingo.api.common.JCommandButton;

/**
 * Fenster für die Verwaltung der Quittungen.
 */
@SuppressWarnings("serial")
public class ReceiptsFrame extends ModuleFrame {

    /**
     * Erzeugt das Fenster mit Tabelle, Werkzeugleiste und Suche.
     */
    public ReceiptsFrame() {
        // Assigns every widget field except receiptTable, which its field initializer has already
        // created; these fields are null until this returns.
        initComponents();
    }

    @Override
    protected final String getFrameTitle() {
        return "Quittungen";
    }

    @Override
    protected final void initContent() {
        // The chooser is shared by the button and PrintListener, so printing uses whichever
        // template is selected when the button is pressed.
        final File templates = new File(AppPaths.getTemplatesPath("faktura"));
        final PrintTemplateChooser report = new PrintTemplateChooser(templates, "Liste Quittungen", null);
        // The width is fixed at 150, while the height is read from the toolbar's current size at
        // the time of this call.
        final JCommandButton printButton = SwingUtils.createCommandButton(
                "Drucken",
                "Liste",
                "/smp1/druckenliste.png",
                new Dimension(150, toolBar.getHeight()),
                report,
                true);
        // this is passed twice: once as the owner whose table supplies the ids and once as the
        // frame that is marked busy.
        printButton.addActionListener(new PrintListener(this, this, report));
        toolBar.add(printButton);

        final Calendar now = Calendar.getInstance();
        final Calendar startDate = CalendarPicker.addField(now, -3, 2);
        final Calendar endDate = CalendarPicker.addField(now, 1, 1);
        // Actions fired by the date panel reload the table through RefreshListener, which picks up
        // the new range.
        dateRange.setDates(startDate, endDate);
        dateRange.addActionListener(new RefreshListener(this));

        // Tabelleneigenschaften festlegen:
        receiptTable.setTable(table);
        // The rows are read from R_QUITTUNG; the columns follow.
        receiptTable.setFromTable("R_QUITTUNG", null);
        // DATUM, NR, VON and VERWENDUNGSZWECK are listed here and are also the fields
        // refreshContent filters on.
        receiptTable.addColumn("NR", "Nr.", true);
        receiptTable.addColumn("DATUM", "Datum", true);
        receiptTable.addColumn("VON", "Von", true);
        receiptTable.addColumn("BETRAG", "Betrag", true);
        receiptTable.addColumn("MWST_SATZ", "MwSt.-Satz (%)", false, new FormattingCellRenderer(3), null);
        receiptTable.addColumn("VERWENDUNGSZWECK", false);
    }

    /**
     * Initialisiert alle Tabelleninhalte neu.
     */
    @Override
    protected final void refreshContent() {
        // The whole condition is rebuilt from the current date range and search text on every
        // call, so none of the previous filter is kept.
        final QueryBuilder qb = new QueryBuilder();
        qb.addComparison("DATUM", ">=", dateRange.getStartDate());
        qb.addComparison("DATUM", "<=", dateRange.getEndDate());
        // The search text is checked against NR, VON and VERWENDUNGSZWECK, the three fields named
        // in the search field's tooltip.
        qb.addAnyWordMatch("NR, VON, VERWENDUNGSZWECK", searchField.getText());
        receiptTable.setWhereClause(qb.getConditionText());
        // Reloading comes after the clause is set, so the rows shown match the filter just built.
        receiptTable.reload();
    }

    @Override
    public final void setWriteAccess(boolean write) {
        // Only the new and delete buttons follow write access; the copy and print buttons keep
        // their state.
        newButton.setEnabled(write);
        deleteButton.setEnabled(write);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        scrollPane = new JScrollPane();
        table = new JXTable();
        toolbarPanel = new JPanel();
        toolBar = new JToolBar();
        newButton = new JButton();
        copyButton = new JButton();
        deleteButton = new JButton();
        searchPanel = new JPanel();
        searchLabel = new JLabel();
        searchField = new JTextField();
        dateRange = new DateRangePanel();

        setTitle("Quittungen");

        // The model starts with no rows or columns; initContent later hands this table to
        // receiptTable and adds the columns there.
        table.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Cells cannot be edited in place; a receipt is changed through the dialog that
        // TableMouseListener opens on a double click.
        table.setEditable(false);
        // The mouse listener reads the selection through receiptTable, which is bound to this same
        // JXTable in initContent.
        table.addMouseListener(new TableMouseListener(this));
        scrollPane.setViewportView(table);

        getContentPane().add(scrollPane, BorderLayout.CENTER);

        toolbarPanel.setLayout(new BorderLayout());

        toolBar.setFloatable(false);
        toolBar.setPreferredSize(new Dimension(100, 50));

        // getResource returns null when the image is not on the classpath, and the ImageIcon
        // constructor then throws, so the frame cannot be built without these icons.
        newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        newButton.setText("Neu");
        newButton.setFocusable(false);
        newButton.setHorizontalTextPosition(SwingConstants.CENTER);
        newButton.setMaximumSize(new Dimension(95, 50));
        newButton.setMinimumSize(new Dimension(95, 50));
        newButton.setPreferredSize(new Dimension(95, 32));
        newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        newButton.addActionListener(new NewReceiptListener(this));
        toolBar.add(newButton);

        // The copy button uses the same icon as the new button.
        copyButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        copyButton.setText("Kopieren");
        copyButton.setFocusable(false);
        copyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        copyButton.setMaximumSize(new Dimension(95, 50));
        copyButton.setMinimumSize(new Dimension(95, 50));
        copyButton.setPreferredSize(new Dimension(95, 32));
        copyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        copyButton.addActionListener(new CopyReceiptListener(this));
        toolBar.add(copyButton);

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteButton.setText("Löschen");
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setMaximumSize(new Dimension(95, 50));
        deleteButton.setMinimumSize(new Dimension(95, 50));
        deleteButton.setPreferredSize(new Dimension(90, 32));
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteButton.addActionListener(new DeleteReceiptListener(this));
        toolBar.add(deleteButton);

        toolbarPanel.add(toolBar, BorderLayout.CENTER);

        // Components are aligned left, with 15 pixel horizontal and 5 pixel vertical gaps.
        searchPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 5));

        searchLabel.setText("Suche");
        searchPanel.add(searchLabel);

        searchField.setToolTipText("Suche nach Nr., Name und Verwendungszweck");
        searchField.setPreferredSize(new Dimension(200, 20));
        // Every key release triggers a full reload through SearchKeyListener, including keys that
        // leave the text unchanged.
        searchField.addKeyListener(new SearchKeyListener(this));
        searchPanel.add(searchField);

        dateRange.setTitle("Datum eingrenzen");
        searchPanel.add(dateRange);

        // The search row sits above the toolbar inside toolbarPanel, and that panel sits above the
        // table.
        toolbarPanel.add(searchPanel, BorderLayout.PAGE_START);

        getContentPane().add(toolbarPanel, BorderLayout.PAGE_START);

        pack();
    }
    /**
     * Package-visible so the listeners can read the selected ids and select rows; it exists before
     * initComponents runs.
     */
    ColumnTable receiptTable = new ColumnTable("Quittungen");
    private JButton copyButton;
    private JButton deleteButton;
    private JButton newButton;
    private DateRangePanel dateRange;
    private JTextField searchField;
    private JLabel searchLabel;
    private JPanel searchPanel;
    private JPanel toolbarPanel;
    private JXTable table;
    private JScrollPane scrollPane;
    private JToolBar toolBar;
    /**
     * Nachdem Daten im ReceiptDialog geändert wurden, wird diese Table mit neuen
     * Daten gefüllt und Position des Datensatzes wiedergefunden.
     */
    public static boolean refreshOnChange = false;
}
