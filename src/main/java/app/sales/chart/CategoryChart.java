/*
 * Charts net position totals per article category as horizontal bars for the chosen date range,
 * ordered from the largest sum. render joins documents, positions, articles and categories and
 * flips the sign of type 7 totals. It then feeds the rows into a DecimalTally keyed by category
 * name and passes the tally's entries to the dataset. Unlike the article chart, it has no row
 * limit and no mode switch.
 */
package app.sales.chart;

import Control.Main;

import Control.data.DbQuery;

import Tools.QueryBuilder;
import Tools.datepicker.DateRangePanel;
import Tools.tabs.TabPage;
import Tools.util.DecimalTally;

import java.awt.BorderLayout;
import java.math.BigDecimal;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public final class CategoryChart extends TabPage {

	private DateRangePanel dateRange;
	private JPanel controlPanel;
	private JPanel chartPanel;

	public CategoryChart() {
		chartPanel = new JPanel();
		controlPanel = new JPanel();
		dateRange = new DateRangePanel();

		this.setLayout(new BorderLayout());

		chartPanel.setLayout(new BorderLayout());
		this.add(chartPanel, BorderLayout.CENTER);

		controlPanel.add(dateRange);
		this.add(controlPanel, BorderLayout.PAGE_START);
	}

	@Override
	protected final String getTitle() {
		return "nach Kategorien";
	}

	@Override
	protected final void initialize() {
		dateRange.addActionListener(getButtonListener());
	}

	@Override
	public final void render() {
		chartPanel.removeAll();

		//create the chart
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		DbQuery conn = Main.getSecondaryConnection();

		QueryBuilder q = new QueryBuilder("R_DOKUMENTE r, R_POSITIONEN p, R_ARTIKEL a, R_KATEGORIEN k");
		q.addCondition("r.ID=p.ID_DOKUMENT", false);
		// These are inner joins, so positions without a matching article, and articles without a
		// matching category, are left out of every sum.
		q.addCondition("p.ID_ARTIKEL=a.ID", false);
		q.addComparison("r.STORNIERT", "=", 0);
		q.addCondition("k.ID=a.ID_KATEGORIE", false);
		q.addComparison("r.DATUM", ">=", dateRange.getStartDate());
		q.addComparison("r.DATUM", "<=", dateRange.getEndDate());
		q.addCondition("r.TYP IN (1, 7)", false);
		// Grouping by type as well as category lets one category yield one row per document type,
		// and both rows go to the tally under the same name.
		q.setGroupBy("r.TYP, k.ID, k.NAME");
		q.setOrderBy("SUMME DESC");
		conn.logAndExecute(q.buildSelect("r.TYP, k.NAME, SUM(p.NETTO_GESAMT) AS SUMME"));

		int typ;
		DecimalTally tally;
		tally = new DecimalTally();
		while (conn.nextRow()) {
			typ = conn.getIntField("TYP");
			String name = conn.getText("NAME");
			BigDecimal betrag = conn.getDecimal("SUMME");
			if (typ == 7) {
				betrag = betrag.negate();
			}
			// The sign is flipped before this check, but a zero total stays zero either way, so
			// the order of the two steps does not change which rows are skipped.
			if (betrag.signum() == 0
					|| name == null
					|| name.isEmpty()) {
				continue;
			}
			tally.add(name, betrag, true);
		}

		Object key;
		while (tally.nextKey()) {
			key = tally.currentKey();
			dataset.addValue(tally.currentValue(), "", String.valueOf(key));
		}

		// Tooltips are on, while the legend and URLs are off.
		JFreeChart chart = ChartFactory.createStackedBarChart(
				"nach Kategorien",
				null,
				"Betrag",
				dataset,
				PlotOrientation.HORIZONTAL,
				false, // include legend
				true,
				false
		);

		chartPanel.add(new ChartPanel(chart));
		chartPanel.updateUI();

	}
}
