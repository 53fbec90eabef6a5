/*
 * Tab page that charts updateclub members per month, with one line for registrations by
 * registration date and one for blocked members by expiry date. Both are read from the MySQL
 * connection each time render runs.
 */
package app.club.chart;

import Control.data.DbQuery;
import database.DbConfig;
import database.MysqlDbConfig;
import Tools.tabs.TabPage;

import java.awt.BasicStroke;
import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public final class MembershipChartPanel extends TabPage {

    private JPanel chartContainer = new JPanel();

    public MembershipChartPanel() {

        setLayout(new BorderLayout());
        chartContainer.setLayout(new BorderLayout());
        add(chartContainer, BorderLayout.CENTER);
    }

    @Override
    protected final void initialize() {
        // no-op
    }

    @Override
    public final void render() {

        // Removes the previous chart so that repeated renders do not stack panels.
        chartContainer.removeAll();

        DbQuery q = DbConfig.getConnection(MysqlDbConfig.class);
        // Grouping by year and month gives one row per period, which TimeSeries.add needs because
        // it rejects a duplicate period.
        q.executeSqlLogged(
                "SELECT count(id) AS ANZAHL, year(datum_register) AS JAHR, month(datum_register) as monat FROM `updateclub` u group by JAHR, MONAT");

        int month, year, count;
        TimeSeries seriesNeu = new TimeSeries("neu angemeldet", org.jfree.data.time.Month.class);
        while (q.nextRow()) {
            month = q.getIntField("MONAT");
            year = q.getIntField("JAHR");
            count = q.getIntField("ANZAHL");

            if (month != 0) {
                seriesNeu.add(new org.jfree.data.time.Month(month, year), count);
            }
        }

        q.executeSqlLogged(
                "SELECT count(id) AS ANZAHL, year(datum_ablauf) AS JAHR, month(datum_ablauf) as monat FROM `updateclub` u WHERE gesperrt=1 group by JAHR, MONAT");
        TimeSeries seriesGesperrt = new TimeSeries("gesperrt", org.jfree.data.time.Month.class);
        while (q.nextRow()) {
            month = q.getIntField("MONAT");
            year = q.getIntField("JAHR");
            count = q.getIntField("ANZAHL");
            // As in the first query, rows whose month comes back as 0 are left out, since the
            // Month constructor would throw on them.
            if (month != 0) {
                seriesGesperrt.add(new org.jfree.data.time.Month(month, year), count);
            }
        }

        // In this order, blocked members are series 0 and new registrations series 1; the two
        // stroke calls below address them by these indexes.
        org.jfree.data.time.TimeSeriesCollection tsc = new TimeSeriesCollection(seriesGesperrt);
        tsc.addSeries(seriesNeu);

        // chart creation
        JFreeChart chart = ChartFactory.createTimeSeriesChart(null, "Datum", "Anzahl", tsc, true, true, false);

        chart.getXYPlot().getRenderer().setSeriesStroke(0, new BasicStroke(3f));
        chart.getXYPlot().getRenderer().setSeriesStroke(1, new BasicStroke(3f));

        ChartPanel panel = new ChartPanel(chart);
        chartContainer.add(panel);
        // Refreshes the container so the newly added chart is shown.
        chartContainer.updateUI();
    }

    @Override
    public final String getTitle() {
        return "Updateclub Mitglieder";
    }
}
