/*
 * Charts net totals per customer as horizontal bars for a date range, keeping the 40 largest.
 * render clears the panel and runs one grouped query over the document and position views. It adds
 * each nonzero, named row to the dataset directly, with no tally and no sign handling.
 */
package app.sales.chart;

import Control.Main;

import Control.data.DbQuery;

import Tools.QueryBuilder;
import Tools.datepicker.DateRangePanel;
import Tools.tabs.TabPage;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public final class CustomerChart extends TabPage {
	private DateRangePanel dateRange;
	private JLabel hintLabel;
	private JPanel optionsPanel;
	private JPanel chartPanel;

	public CustomerChart() {
		chartPanel = new JPanel();
		optionsPanel = new JPanel();
		dateRange = new DateRangePanel();
		hintLabel = new JLabel();

		this.setLayout(new BorderLayout());

		chartPanel.setLayout(new BorderLayout());
		add(chartPanel, BorderLayout.CENTER);
		optionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));

		optionsPanel.add(dateRange);

		hintLabel.setText("(max. 40 Kunden)");
		optionsPanel.add(hintLabel);

		add(optionsPanel, BorderLayout.PAGE_START);
	}

	@Override
	protected final String getTitle() {
		return "nach Kunden";
	}

	@Override
	protected final void initialize() {
		dateRange.addActionListener(getButtonListener());
	}

	@Override
	protected final void render() {
		chartPanel.removeAll();

		//create the chart
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		DbQuery conn = Main.getSecondaryConnection();
		QueryBuilder q = new QueryBuilder("R_DOKUMENTE_VIEW d, R_POSITIONEN_VIEW p");
		q.addCondition("D.ID=P.ID_DOKUMENT", false);
		q.addComparison("D.STORNIERT", "=", 0);
		q.addComparison("D.DATUM", ">=", dateRange.getStartDate());
		q.addComparison("D.DATUM", "<=", dateRange.getEndDate());

		// Only positions with TYP 1 are summed, so no other position type is counted, negated or
		// otherwise.
		q.addCondition("P.TYP=1", false);
		// Grouping by contact id keeps contacts apart even when their names match. In the dataset
		// they share one column key, and DefaultCategoryDataset.addValue replaces an existing
		// value for the same key, so the row read later is the one shown.
		q.setGroupBy("D.ID_KONTAKT, D.NAME");
		q.setOrderBy("SUMME DESC");
		// FIRST 40, applied after ordering by SUMME descending, keeps the 40 largest contact rows,
		// as the hint label states.
		conn.executeSqlLogged(q.buildSelect("FIRST 40 D.NAME, SUM(p.NETTO_GESAMT) AS SUMME"));

		BigDecimal betrag;
		while (conn.nextRow()) {
			String name = conn.getText("NAME");
			betrag = conn.getDecimal("SUMME");

			if (betrag.signum() == 0
					|| name == null
					|| name.isEmpty()) {
				continue;
			}
			dataset.addValue(betrag, "", name);
		}

        // Legend, tooltips and URLs are all off.
        JFreeChart chart = ChartFactory.createStackedBarChart(
			"nach Kunden",
			null,
			"Betrag",
			dataset,
			PlotOrientation.HORIZONTAL,
			false, // include legend
			false,
			false
        );
        ChartPanel chartPanel_inner = new ChartPanel(chart);
        this.chartPanel.add(chartPanel_inner);
        this.chartPanel.updateUI();

	}
}
