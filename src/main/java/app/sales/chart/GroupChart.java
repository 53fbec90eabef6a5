/*
 * Charts net totals per contact group as horizontal bars for a date range. render joins documents
 * to positions and, through each contact's group memberships, to the group names. It sums type 1
 * documents per group and adds the nonzero, named groups to the dataset in descending order. No
 * row limit applies.
 */
package app.sales.chart;

import Control.Main;

import Control.data.DbQuery;

import Tools.QueryBuilder;
import Tools.datepicker.DateRangePanel;
import Tools.tabs.TabPage;

import java.awt.BorderLayout;
import java.math.BigDecimal;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public final class GroupChart extends TabPage {

	private DateRangePanel dateRange;
	private JPanel controlPanel;
	private JPanel chartPanel;

	public GroupChart() {
		this.chartPanel = new JPanel();
		this.controlPanel = new JPanel();
		this.dateRange = new DateRangePanel();

		this.setLayout(new BorderLayout());

		chartPanel.setLayout(new BorderLayout());
		add(chartPanel, BorderLayout.CENTER);

		controlPanel.add(dateRange);
		this.add(controlPanel, BorderLayout.PAGE_START);
	}

	@Override
	protected final String getTitle() {
		return "nach Gruppen";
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

		QueryBuilder q = new QueryBuilder("R_DOKUMENTE r, R_POSITIONEN p, KONTAKT_GRUPPEN g, KONTAKT_COMBOS gn");

		q.addCondition("r.ID=p.ID_DOKUMENT", false);
		q.addComparison("r.STORNIERT", "=", 0);
		// A contact that belongs to several groups has its documents counted once in each group.
		// The group totals can therefore add up to more than the revenue over all documents.
		q.addCondition("r.ID_KONTAKT=g.ID_KONTAKT", false);
		q.addCondition("g.ID_GRUPPE=gn.ID", false);
		q.addComparison("r.DATUM", ">=", dateRange.getStartDate());
		q.addComparison("r.DATUM", "<=", dateRange.getEndDate());

		q.addCondition("r.TYP=1", false);
		q.setGroupBy("gn.ID, gn.VAL");
		q.setOrderBy("SUMME DESC");
		conn.executeSqlLogged(q.buildSelect("gn.VAL AS GRUPPE, SUM(p.NETTO_GESAMT) AS SUMME"));

		BigDecimal betrag;
		while (conn.nextRow()) {
			String name = conn.getText("GRUPPE");
			// One leading underscore is removed from the display name: "_Partner" becomes
			// "Partner". A name of just "_" becomes empty and is skipped by the check below.
			if (name != null
					&& name.startsWith("_")) {
				name = name.replaceFirst("_", "");
			}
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
			"nach Gruppen",
			null,
			"Betrag",
			dataset,
			PlotOrientation.HORIZONTAL,
			false, // include legend
			false,
			false
		);

		chartPanel.add(new ChartPanel(chart));
		chartPanel.updateUI();
	}
}
