package app.breeding.ui;

import java.awt.BorderLayout;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;

import app.animal2.CashEntry;

/**
 * Panel mit Diagrammen für jede Art von statistischer Auswertung.
 *
 */
public final class StatisticsPanel extends JPanel {

	private JPanel chartArea;
	private JLabel hintLabel;
	
	// ###################################################################
	
	/**
	 * Erzeugt ein neues Statistik-Panel
	 */
	public StatisticsPanel() {
		this.chartArea = new JPanel();
		this.hintLabel = new JLabel();

		this.setLayout(new BorderLayout());

		this.chartArea.setLayout(new BorderLayout());
		this.add(this.chartArea, BorderLayout.CENTER);

		this.hintLabel.setText("Rechtsklicken auf die Grafik für weitere Funktionen, Linksklicken und Ziehen zum Zoomen");
		this.add(this.hintLabel, BorderLayout.NORTH);
	}
	
	/**
	 * Für den gegebenen Beobachtungszeitraum wird ein Balkendiagramm anhand der Buchungen erzeugt.
	 * @param dateStart Anfangsdatum
	 * @param dateEnd Enddatum
	 */
	public final void showRevenueChart(final Calendar dateStart, final Calendar dateEnd) {
		// The previous chart is cleared first, so repeated calls replace it instead of stacking
		// charts.
		this.chartArea.removeAll();
		// Draws horizontal stacked bars with legend and tooltips on and URLs off. The dataset
		// covers the bookings from dateStart to dateEnd.
		final JFreeChart chart = ChartFactory.createStackedBarChart("Einnahmen / Ausgaben", null, "Betrag",
				CashEntry.buildChartDataset(dateStart, dateEnd), PlotOrientation.HORIZONTAL, true, true, false);
		this.chartArea.add(new ChartPanel(chart));
		// Makes the newly added chart panel show after the components were swapped.
		this.chartArea.updateUI();
	}


}
