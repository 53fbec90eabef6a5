/*
 * Draws net revenue over time as a bar chart with a date axis, bucketed by month, week or day as
 * chosen in the combo box. render fills any open end of the date range from the earliest or latest
 * document and aligns the start to the bucket size. It then walks through the range bucket by
 * bucket, running one query per bucket and adding that bucket's net sum to a TimeSeries. Changing
 * the combo box re-renders through RevenueChartListener, and date range events go to the TabPage
 * listener.
 */
package app.sales.chart;

import Control.Main;

import Control.data.DbQuery;

import Tools.QueryBuilder;
import Tools.calendarui.CalendarPicker;
import Tools.datepicker.DateRangePanel;
import Tools.tabs.TabPage;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.Calendar;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.general.SeriesException;
import org.jfree.data.time.Day;
import org.jfree.data.time.Month;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Week;

public final class RevenueChart extends TabPage {
	private JComboBox periodBox;
	private DateRangePanel dateRange;
	private JPanel chartPanel;

	public RevenueChart() {
		dateRange = new DateRangePanel();
		chartPanel = new JPanel();
		periodBox = new JComboBox<>();

		chartPanel.setLayout(new BorderLayout());

		// render reads the selected index of these entries: 0 is monthly, 1 is weekly and 2 is
		// daily, so their order must not change.
		periodBox.setModel(new DefaultComboBoxModel(new String[] {
			"Monatlich zusammenfassen",
			"Wöchentlich zusammenfassen",
			"Täglich" }));
		periodBox.addActionListener(new RevenueChartListener(this));

		GroupLayout layout;
		layout = new GroupLayout(this);
		this.setLayout(layout);
		// The chart panel stretches with the tab from a preferred size of 418 by 208. The date
		// range and period box share one row above it, 52 pixels apart.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(chartPanel, GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
								.addComponent(dateRange, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGap(52, 52, 52)
								.addComponent(periodBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(dateRange, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(periodBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(chartPanel, GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)
					.addContainerGap())
		);

	}

	@Override
	public final String getTitle() {
		return "Umsatz";
	}

	@Override
	protected final void initialize() {
		dateRange.addActionListener(getButtonListener());

	}

	@Override
	public final void render() {
		chartPanel.removeAll();

		int selectedIndex;
		selectedIndex = periodBox.getSelectedIndex();
		DbQuery conn = Main.getSecondaryConnection();
		Calendar startDate = dateRange.getStartDate();
		Calendar endDate = dateRange.getEndDate();

		// The table name and type filter are shared by the bound lookups and every bucket query.
		String user = "TYP IN (1, 7)";
		String parameters = "R_DOKUMENTE";

		// An open start falls back to the date of the earliest type 1 or type 7 document, and an
		// open end falls back to the latest.
		if (startDate == null) {
			String sql = "SELECT FIRST 1 DATUM FROM "+parameters+" WHERE " + user + " ORDER BY DATUM ASC";
			conn.executeSqlLogged(sql);
			if (conn.nextRow()) {
				startDate = conn.getDateCalendar("DATUM");
			}
		}
		if (endDate == null) {
			String sql = "SELECT FIRST 1 DATUM FROM "+parameters+" WHERE " + user + " ORDER BY DATUM DESC";
			conn.executeSqlLogged(sql);
			if (conn.nextRow()) {
				endDate = conn.getDateCalendar("DATUM");
			}
		}

		// If either bound is still null, for example when no matching document exists, no chart is
		// built and the panel stays cleared.
		if (startDate != null
				&& endDate != null) {

			Class timeClass = null;
			TimeSeries series;
			int unit = 0;
			int amount = 1;
			if (selectedIndex == 0) {
				unit = Calendar.MONTH;
				amount = 1;
				// Monthly buckets start on the first day of the month, so a chosen 15 March
				// becomes 1 March.
				startDate.set(Calendar.DATE, 1);
				timeClass = Month.class;
			} else if (selectedIndex == 1) {
				 // a week is stepped as 7 days, starting on Monday
				 unit = Calendar.DATE;
				 amount = 7;
				 // Setting Calendar.MONDAY moves the start to the Monday of
				 // the same calendar week, which may lie before or after the chosen date depending
				 // on the locale's first day of week.
				 if (startDate.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
					 startDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
				 }
				 timeClass = Week.class;
			 } else if (selectedIndex == 2) {
				 // Daily buckets keep the start date as it is.
				 unit = Calendar.DATE;
				 amount = 1;
				 timeClass = Day.class;
			 }

			 series = new TimeSeries("Umsatz", timeClass);
			 QueryBuilder q;
			 Calendar nextDate;
			 // Each pass covers the interval from startDate inclusive to nextDate exclusive. The
			 // do-while loop runs at least once and continues while the next boundary is not after
			 // endDate, so the bucket containing endDate is included. Monthly from 1 March to 10
			 // May gives March, April and May, and stops when the next boundary, 1 June, lies past
			 // 10 May.
			 do {
				 nextDate = CalendarPicker.addField(startDate, amount, unit);
				 q = new QueryBuilder(parameters);
				 q.addCondition(user, false);
				 q.addComparison("DATUM", ">=", startDate);
				 q.addComparison("DATUM", "<", nextDate);
				 q.addComparison("STORNIERT", "=", 0);
				 // Grouping by TYP yields at most one row per type, and type 7 is subtracted: 1000
				 // for type 1 and 150 for type 7 give 850. A bucket without documents adds 0, so
				 // empty periods still get a point.
				 q.setGroupBy("TYP");
				 conn.executeSqlLogged(q.buildSelect("TYP, SUM(SUMME_NETTO) AS SUMME"));
				 BigDecimal summeSum = new BigDecimal(0);
				 while (conn.nextRow()) {
					 BigDecimal sum = conn.getDecimal("SUMME");
					 int typ = conn.getIntField("TYP");
					 if (typ == 7) {
						 sum = sum.negate();
					 }
					 summeSum = summeSum.add(sum);
				 }

				 try {
					 if (selectedIndex == 0) {
							// Calendar.MONTH counts from 0 while Month counts from 1, hence the
							// +1.
							series.add(new Month(startDate.get(Calendar.MONTH)+1, startDate.get(Calendar.YEAR)), summeSum);
					 } else if (selectedIndex == 1) {
						    // Near year end WEEK_OF_YEAR can belong to the next year (e.g. 30
						    // December in week 1), so the week-based year is paired with it
						    // instead of the calendar year.
						    series.add(new Week(startDate.get(Calendar.WEEK_OF_YEAR), startDate.getWeekYear()), summeSum);
					 } else if (selectedIndex == 2) {
							// The Day is derived from the bucket's start instant in the default
							// time zone.
							series.add(new Day(startDate.getTime()), summeSum);
					 }

				 } catch (SeriesException f) {
					 // TimeSeries.add rejects a period that is already in the series with a
					 // SeriesException. The message is printed, and the loop goes on with the next
					 // bucket.
					 System.out.println(f.getMessage());
				 }
				 // The next bucket starts where this one ended, at the same boundary the loop
				 // condition checks.
				 startDate = nextDate;
			 } while (nextDate.getTimeInMillis() <= endDate.getTimeInMillis());

			 TimeSeriesCollection dataset = new TimeSeriesCollection(series);

			 // The true argument makes the x axis a date axis; tooltips are on, while the legend
			 // and URLs are off.
			 final JFreeChart chart = ChartFactory.createXYBarChart(
					 "Umsatz",
					 "Datum",
					 true,
					 "Umsatz",
					 dataset,
					 PlotOrientation.VERTICAL,
					 false,
					 true,
					 false
					 );

			 ChartPanel chartPanel_inner = new ChartPanel(chart);
			 this.chartPanel.add(chartPanel_inner);
			 this.chartPanel.updateUI();

		}
	}



}
