/*
 * Tab panel that rebuilds a bar chart from the database each time data is loaded. loadData sums
 * the net totals of the positions per document year for the current contact on a secondary
 * connection. It turns each result row into a bar and adds a new chart panel. clear and loadData
 * both remove the previous chart first.
 */
package app.contacts.ui;

import Control.Main;
import Control.data.DbQuery;

import Tools.QueryBuilder;
import Tools.dialogs2.EditDialog;
import Tools.dialogs2.TabPanel;

import app.contact.Contact;

import billing.invoice.InvoiceConfig;

import java.awt.BorderLayout;
import java.math.BigDecimal;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Tab of the contact editor: bar chart of the contact's net sales per year (invoice positions of
 * type 1 of documents that are not cancelled).
 */
final class SummaryChart extends TabPanel {

    SummaryChart(EditDialog dialog) {
        setDialog(dialog);
        setLayout(new BorderLayout());
    }

    /**
     * Nothing is prepared ahead of time; the whole view is created in loadData.
     */
    @Override
    protected final void buildView() {
    }

    @Override
    protected final void clear() {
        removeAll();
    }

    @Override
    protected final void loadData() {
        // Without this, each reload would stack another chart beside the previous one.
        removeAll();
        Contact contact = (Contact) getData();
        QueryBuilder q = new QueryBuilder("R_DOKUMENTE d, R_POSITIONEN_VIEW p");
        q.addCondition("D.ID=P.ID_DOKUMENT", false);
        q.addCondition("P.TYP=1", false);
        q.addComparison("D.STORNIERT", "=", 0);
        q.addComparison("D.ID_KONTAKT", "=", contact.itemId);
        // Groups and sorts by the first selected column, the extracted year, so the bars run in
        // ascending year order.
        q.setGroupBy("1");
        q.setOrderBy("1");
        DbQuery conn = Main.getSecondaryConnection();
        conn.executeSqlLogged(q.buildSelect("EXTRACT(YEAR FROM D.DATUM) AS JAHR, SUM(P.NETTO_GESAMT) AS SUMME"));

        DefaultCategoryDataset data = new DefaultCategoryDataset();
        while (conn.nextRow()) {
            BigDecimal sum = conn.getDecimal("SUMME");
            // A row whose sum is null gets no bar. Each year becomes a string category key.
            if (sum != null) {
                data.addValue(sum, "Umsatz", String.valueOf(conn.getIntField("JAHR")));
            }
        }
        // After the orientation, the arguments turn off the legend, turn on tooltips and turn off
        // URLs. The value axis carries the configured currency as its label.
        JFreeChart chart = ChartFactory.createBarChart("Umsatz pro Jahr", null, InvoiceConfig.getCurrency(), data,
                PlotOrientation.VERTICAL, false, true, false);
        add(new ChartPanel(chart), BorderLayout.CENTER);
        revalidate();
    }

    @Override
    protected final String getTitle() {
        return "Umsatz";
    }
}
