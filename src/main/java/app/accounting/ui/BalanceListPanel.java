/*
 * Builds a balance list per account. render assembles one SQL query that sums booking amounts by
 * account number and by debit/credit side. The query is filtered by an optional start and end
 * period and by the booking date range from the filter panel. The result rows are folded into one
 * table row per account, with debit in Soll, credit in Haben and their difference in Saldo. The
 * refresh button runs render again; the print button runs it and then prints the table under a
 * title describing the filters.
 */
package app.accounting.ui;

import Control.LookAndFeelSettings;
import Control.Main;
import Control.data.DbQuery;

import Layouts.FormularLayout;

import Tools.QueryBuilder;
import Tools.tabs.TabPage;
import Tools.renderers.FormattingCellRenderer;
import Tools.renderers.TableExport;
import Tools.datepicker.DateRangePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import app.accounting.Booking;
import app.contacts.AppUtils;
import app.ui.MainFrame;

public final class BalanceListPanel extends TabPage {

    /**
     * Maps an account number to its table row index for the current render. The map uses raw
     * types, so keys are boxed Integers and values must be cast back.
     */
    private HashMap rowIndexByAccount;

    /**
     * Creates an instance
     */
    public BalanceListPanel() {
        initComponents();
    }

    @Override
    protected final String getTitle() {
        return "Salden-Liste";
    }

    @Override
    protected final void initialize() {
        // Export menu, highlighter and the Object renderer are installed once. The class-level
        // renderer stays on the table across the model swaps in render.
        TableExport.addExportMenu(table);
        LookAndFeelSettings.applyTableHighlighter(table);
        table.setDefaultRenderer(Object.class, new FormattingCellRenderer(0));
    }

    @Override
    protected final void render() {

        StringBuilder sql;
        // The map is created fresh on each render, so row indexes from an earlier table never
        // match.
        this.rowIndexByAccount = new HashMap();
        //
        // sql zusammenstellen...
        //
        sql = new StringBuilder(100);
        // Sums BETRAG per account and SOLL_HABEN side from the booking view. The left join keeps
        // bookings whose account row is missing, with null account columns.
        sql.append("SELECT K.NR, K.BEZEICHNUNG, SUM(BETRAG) AS SUMME, SOLL_HABEN FROM ").
                append(Booking.viewName).append(" B LEFT JOIN B_KONTEN K ON K.ID=B.ID_KONTO ");
        //
        // ...Filter bilden
        //
        final QueryBuilder whereSql = new QueryBuilder(Booking.viewName);
        //
        // von Periode...
        //
        int periode = periodFrom.getMonth();
        int jahr = periodFrom.getYear();
        // The start bound is applied only when both month and year are positive. The start filter
        // is year > Y OR (period >= P AND year >= Y), so start 11/2015 keeps period 3 of 2016.
        if (periode > 0 && jahr > 0) {
            final QueryBuilder startFilter = new QueryBuilder();
            startFilter.setConjunction("OR");
            startFilter.addComparison("JAHR", ">", jahr);
            final QueryBuilder startSub = new QueryBuilder();
            startSub.addComparison("PERIODE", ">=", periode);
            startSub.addComparison("JAHR", ">=", jahr);
            startFilter.addCondition(startSub.getConditionText(), true);
            whereSql.addCondition(startFilter.getConditionText(), true);
        }
        //
        // Bis Periode...
        //
        periode = periodTo.getMonth();
        jahr = periodTo.getYear();
        if (periode > 0 && jahr > 0) {
            final QueryBuilder subFilter = new QueryBuilder();
            subFilter.setConjunction("OR");
            subFilter.addComparison("JAHR", "<", jahr);
            final QueryBuilder sub2 = new QueryBuilder();
            sub2.addComparison("PERIODE", "<=", periode);
            sub2.addComparison("JAHR", "<=", jahr);
            subFilter.addCondition(sub2.getConditionText(), true);
            whereSql.addCondition(subFilter.getConditionText(), true);
        }
        //
        // ...zwischen Datum
        //
        whereSql.addComparison("DATUM", ">=", dateRange.getStartDate());
        whereSql.addComparison("DATUM", "<=", dateRange.getEndDate());
        //
        // Filter anhängen
        //
        sql.append(whereSql.getWhereClause()).append(" ");
        //
        // ...und Gruppieren
        //
        sql.append("GROUP BY soll_haben, k.nr, k.BEZEICHNUNG ORDER BY NR ASC, SOLL_HABEN ASC");

        final DefaultTableModel tm = new DefaultTableModel();
        tm.addColumn("Nr.");
        tm.addColumn("Konto");
        tm.addColumn("Soll");
        tm.addColumn("Haben");
        tm.addColumn("Saldo");
        //
        // jetzt ausführen und alle Kontenbuchungen in Tabelle drücken...
        //
        final DbQuery db = Main.getSecondaryConnection();
        db.executeSqlLogged(sql.toString());
        while (db.nextRow()) {
            int nr = db.getIntField("NR");   // Kontonr.
            int dc = db.getIntField("SOLL_HABEN"); // soll-/haben
            BigDecimal amount = db.getDecimal("SUMME");
            //
            // ist Konto schon in der Tabelle?
            //
            Integer row = (Integer) rowIndexByAccount.get(nr);
            // For a second result row of the same account, only its amount is written into that
            // account's existing row; otherwise a new row is added and its index is remembered.
            // Side 1 fills Soll (column 2), side 2 fills Haben (column 3), and any other side
            // value adds no amount.
            if (row != null) {
                //
                // ja, nicht verdoppeln, sondern nur Betrag eintragen
                //
                if (dc == 1) {
                    //
                    // Sollsumme eintragen
                    //
                    tm.setValueAt(amount, row, 2);
                }
                else if (dc == 2) {
                    //
                    // Habensumme eintragen
                    //
                    tm.setValueAt(amount, row, 3);
                }
            }
            else {
                //
                // nein, neue Zeile anlegen
                //
                Object[] cols = new Object[5];
                String name = db.getText("BEZEICHNUNG");
                // sollseite eingetragen?
                if (dc == 1) {
                    cols[2] = amount;
                }
                // habenseite eingetragen?
                else if (dc == 2) {
                    cols[3] = amount;
                }
                cols[0] = nr; // Kontonr.
                cols[1] = name;
                tm.addRow(cols);
                // The new row is always appended, so its index is the row count minus one.
                rowIndexByAccount.put(nr, tm.getRowCount() - 1); // Zeilennr. merken
            }
        }
        //
        // Saldo ausrechnen und eintragen
        //
        for (int i = 0; i < tm.getRowCount(); i++) {
            Object so = tm.getValueAt(i, 2);
            Object ha = tm.getValueAt(i, 3);
            if (so == null) {
                so = BigDecimal.ZERO;
            }
            if (ha == null) {
                ha = BigDecimal.ZERO;
            }
            // Saldo eintragen
            tm.setValueAt(((BigDecimal) so).subtract((BigDecimal) ha), i, 4);
        }
        //
        // bauen Sie mir ein schönes Tabellchen
        //
        table.setModel(tm);
        // Column renderers are set after setModel, because replacing the model rebuilds the table
        // columns by default and would drop them. These two cover the number column and the Saldo
        // column.
        table.getColumn(0).setCellRenderer(new FormattingCellRenderer(11));
        table.getColumn(4).setCellRenderer(new FormattingCellRenderer(12));
    }

    // <editor-fold defaultstate="collapsed" desc=" Event-Handler ">
    void printButtonActionPerformed(ActionEvent evt) {
        // render runs first so that the printed table reflects the current filter values.
        MainFrame.setBusyOn(this, true);
        render();
        Calendar from = dateRange.getStartDate();
        Calendar to = dateRange.getEndDate();
        StringBuilder title = new StringBuilder();
        // The date line appears when either bound is set, and the period line only when both
        // periods give text. trim drops the leading line break when only the period line is
        // present, and gives an empty title when neither line is present.
        if (from != null || to != null) {
            title.append("Buchungsdatum vom " + AppUtils.formatDate(from) + " bis " + AppUtils.formatDate(to));
        }
        String periodFromText = periodFrom.getPeriod();
        String periodToText = periodTo.getPeriod();
        if (periodFromText != null && periodToText != null) {
            title.append("\nBuchungsperiode " + periodFromText + " - " + periodToText);
        }
        AppUtils.printTable(title.toString().trim(), table);
        MainFrame.setBusyOn(this, false);
    }

    void refreshButtonActionPerformed(ActionEvent evt) {
        render();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        // The filters sit in an absolutely positioned panel at the top and the table fills the
        // rest. The table starts with an empty model and no columns until render replaces it.
        setLayout(new BorderLayout());

        filterPanel = new JPanel();
        dateRange = new DateRangePanel();
        formPanel = new JPanel();
        fromLabel = new JLabel();
        periodFrom = new PeriodPanel();
        toLabel = new JLabel();
        periodTo = new PeriodPanel();
        printButton = new JButton();
        refreshButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JXTable();

        filterPanel.setBorder(BorderFactory.createTitledBorder("Zeitraum eingrenzen"));
        filterPanel.setPreferredSize(new Dimension(500, 165));
        filterPanel.setLayout(new AbsoluteLayout());

        dateRange.setTitle("Buchungsdatum");
        filterPanel.add(dateRange, new AbsoluteConstraints(10, 10, -1, -1));

        FormularLayout formLayout = new FormularLayout();
        formLayout.setLabelWidth(30);
        formPanel.setLayout(formLayout);

        fromLabel.setText("von");
        formPanel.add(fromLabel);

        periodFrom.setPreferredSize(new Dimension(200, 30));
        formPanel.add(periodFrom);

        toLabel.setText("bis");
        formPanel.add(toLabel);
        formPanel.add(periodTo);

        filterPanel.add(formPanel, new AbsoluteConstraints(0, 80, 340, 70));

        printButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/drucken.png")));
        printButton.setText("Drucken");
        printButton.setFocusable(false);
        printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printButton.setMaximumSize(new Dimension(95, 50));
        printButton.setMinimumSize(new Dimension(95, 50));
        printButton.setPreferredSize(new Dimension(150, 32));
        printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printButton.addActionListener(new PrintAction(this));
        filterPanel.add(printButton, new AbsoluteConstraints(500, 80, 120, 50));

        refreshButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/suchen.png")));
        refreshButton.setText("Aktualisieren");
        refreshButton.setFocusable(false);
        refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
        refreshButton.setMaximumSize(new Dimension(95, 50));
        refreshButton.setMinimumSize(new Dimension(95, 50));
        refreshButton.setPreferredSize(new Dimension(150, 32));
        refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        refreshButton.addActionListener(new RefreshAction(this));
        filterPanel.add(refreshButton, new AbsoluteConstraints(350, 80, 120, 50));

        add(filterPanel, BorderLayout.NORTH);

        scrollPane.setPreferredSize(new Dimension(300, 2));

        table.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        table.setEditable(false);
        scrollPane.setViewportView(table);

        add(scrollPane, BorderLayout.CENTER);
    }
    private JButton printButton;
    private JButton refreshButton;
    PeriodPanel periodTo;
    DateRangePanel dateRange;
    private JPanel formPanel;
    private JLabel toLabel;
    private JLabel fromLabel;
    private JPanel filterPanel;
    private JScrollPane scrollPane;
    JXTable table;
    PeriodPanel periodFrom;
    // End of variables declaration
}
// </editor-fold>
