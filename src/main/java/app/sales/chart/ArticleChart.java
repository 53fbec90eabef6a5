/*
 * Shows a horizontal bar chart of the article or service totals for a date range, either by net
 * revenue or by quantity, limited to 40 query rows. The constructor builds the options row above
 * an empty chart holder. render rebuilds the chart from the database on every call, and each of
 * the two radio buttons calls render through its listener. The SQL select expression and the axis
 * label both read quantityButton at render time, so the button selection is the only mode state.
 */
package app.sales.chart;

import Control.Main;

import Control.data.DbQuery;

import Tools.QueryBuilder;
import Tools.datepicker.DateRangePanel;
import Tools.tabs.TabPage;
import Tools.util.DecimalTally;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public final class ArticleChart extends TabPage {

	private ButtonGroup modeGroup;
	private DateRangePanel dateRange;
	private JLabel hintLabel;
	private JPanel optionsPanel;
	private JRadioButton quantityButton;
	private JRadioButton revenueButton;
	private JPanel chartHolder;

	public ArticleChart() {
		modeGroup = new ButtonGroup();
		chartHolder = new JPanel();
		optionsPanel = new JPanel();
		dateRange = new DateRangePanel();
		hintLabel = new JLabel();
		revenueButton = new JRadioButton();
		quantityButton = new JRadioButton();

		this.setLayout(new BorderLayout());

		chartHolder.setLayout(new BorderLayout());
		add(chartHolder, BorderLayout.CENTER);

		optionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));

		optionsPanel.add(dateRange);

		hintLabel.setText("(max. 40 Artikel / Leistungen)");
		optionsPanel.add(hintLabel);

		modeGroup.add(revenueButton);
		// Revenue is the default mode, and the button group keeps only one of the two buttons
		// selected.
		revenueButton.setSelected(true);
		revenueButton.setText("nach Umsatz (Netto)");
		revenueButton.addActionListener(new ArticleRevenueListener(this));
		optionsPanel.add(revenueButton);

		modeGroup.add(quantityButton);
		quantityButton.setText("nach Menge");
		quantityButton.addActionListener(new ArticleQuantityListener(this));
		optionsPanel.add(quantityButton);

		add(optionsPanel, BorderLayout.PAGE_START);
	}

	@Override
	protected final String getTitle() {
		return "nach Artikel / Leistungen";
	}

	@Override
	protected final void initialize() {
		// Date range events are routed to the listener that the TabPage base supplies.
		dateRange.addActionListener(getButtonListener());
	}

	@Override
	public final void render() {
		// Clears the previous chart so that repeated renders do not stack chart panels in the
		// holder.
		chartHolder.removeAll();

		//create the chart
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		DbQuery conn = Main.getSecondaryConnection();
		QueryBuilder q = new QueryBuilder("R_DOKUMENTE_VIEW d, R_POSITIONEN_VIEW p");
		q.addCondition("D.ID=P.ID_DOKUMENT", false);
		q.addComparison("D.STORNIERT", "=", 0);
		q.addComparison("D.DATUM", ">=", dateRange.getStartDate());
		q.addComparison("D.DATUM", "<=", dateRange.getEndDate());

		q.addCondition("D.TYP IN (1, 7)", false);
		q.setGroupBy("D.TYP, p.BEZEICHNUNG");

		// The query groups by document type and name and orders by SUMME descending. The FIRST 40
		// limit therefore caps grouped rows, not distinct names, and a name that appears under
		// both types uses two of the 40 rows.
		String getWhat = "SUM(p.NETTO_GESAMT)";
		if (quantityButton.isSelected()) {
			getWhat = "SUM(MENGE)";
		}
		q.setOrderBy("SUMME DESC");
		conn.executeSqlLogged(q.buildSelect("FIRST 40  D.TYP, p.BEZEICHNUNG AS ARTIKEL, " + getWhat + " AS SUMME"));
		DecimalTally tally;
		tally = new DecimalTally();
		while (conn.nextRow()) {
			String name = conn.getText("ARTIKEL");
			int typ;
			BigDecimal betrag = conn.getDecimal("SUMME");
			// Rows with a zero total or no name are dropped before the sign is applied.
			if (betrag.signum() == 0
					|| name == null
					|| name.isEmpty()) {
				continue;
			}
			typ = conn.getIntField("TYP");
			// Type 7 totals enter negated. Under one name, a type 1 total of 500 and a type 7
			// total of 120 both reach the same tally key, as 500 and -120.
			if (typ == 7) {
				betrag = betrag.negate();
			}
			tally.add(name, betrag, true);
		}
		Object key;
		while (tally.nextKey()) {
			key = tally.currentKey();
			// Every bar uses the single series key "", so each name becomes one category with one
			// bar.
			dataset.addValue(tally.currentValueOrZero(false), "", String.valueOf(key));
		}

		String rangeName = "Betrag";
		if (quantityButton.isSelected()) {
			rangeName = "Menge";
		}

		// The chart has no domain label and no legend, with tooltips on and URLs off.
		JFreeChart chart = ChartFactory.createStackedBarChart(
			"nach Artikel / Leistungen",
			null,
			rangeName,
			dataset,
			PlotOrientation.HORIZONTAL,
			false, // include legend
			true,
			false
		);
		chartHolder.add(new ChartPanel(chart));
		chartHolder.updateUI();

	}

}
