/*
 * Builds a vertical bar chart from one grouped query. The marked row ids become an IN filter on
 * the booking view, rows are grouped by side, and each side's amount sum becomes one bar. Every
 * call rebuilds the whole panel content, so no chart state survives between calls.
 */
package app.accounting.ui;

import Control.Main;
import Control.data.DbQuery;
import Tools.QueryBuilder;
import app.accounting.Booking;
import billing.invoice.InvoiceConfig;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Bar chart at the top of BalanceWindow: debit (Soll) and credit (Haben) totals of the marked
 * bookings (rows of the booking view).
 */
final class SummaryChart extends JPanel {

    SummaryChart() {
        super(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder("Markierte Buchungen"));
    }

    /** shows the debit and credit sums of the given rows; no rows clear the chart */
    void showTotals(ArrayList rowIds) {
        // The old chart is cleared first, so a null or empty id list leaves the panel blank.
        removeAll();

        if (rowIds != null && !rowIds.isEmpty()) {
            QueryBuilder filter = new QueryBuilder(Booking.viewName);
            filter.addInListChunked("ID", rowIds, true);
            filter.setGroupBy("SOLL_HABEN");

            DbQuery cursor = Main.getSecondaryConnection();
            cursor.executeSqlLogged(filter.buildSelect("SOLL_HABEN, SUM(BETRAG) AS SUMME"));

            DefaultCategoryDataset data = new DefaultCategoryDataset();
            // Both sides start at zero, so a missing side still gets a bar. For example, only
            // debit rows summing 120 give bars of 120 and 0.
            BigDecimal debit = BigDecimal.ZERO;
            BigDecimal credit = BigDecimal.ZERO;

            while (cursor.nextRow()) {
                BigDecimal sum = cursor.getDecimal("SUMME");

                // A null group sum is skipped, leaving that side at zero.
                if (sum == null) {
                    continue;
                }

                // 1 = Soll (debit), 2 = Haben (credit)
                int side = cursor.getIntField("SOLL_HABEN");
                // Grouping yields at most one row per side, so assignment suffices; side codes
                // other than 1 or 2 are dropped.
                if (side == 1) {
                    debit = sum;
                } else if (side == 2) {
                    credit = sum;
                }
            }

            data.addValue(debit, "Summe", "Soll");
            data.addValue(credit, "Summe", "Haben");

            // No title or category label is set; the currency labels the value axis, and the chart
            // has tooltips but no legend or URLs.
            JFreeChart chart = ChartFactory.createBarChart(null, null, InvoiceConfig.getCurrency(), data,
                    PlotOrientation.VERTICAL, false, true, false);
            add(new ChartPanel(chart), BorderLayout.CENTER);
        }

        // Layout and redraw are needed after removeAll and add, on the empty path as well, or the
        // old chart stays visible.
        revalidate();
        repaint();
    }
}
