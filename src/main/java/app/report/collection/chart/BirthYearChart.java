/*
 * Tab page that shows contact persons as a pie chart with one slice per birth year. All work
 * happens in render, because initialize is empty. It clears the page and runs a grouped query that
 * skips persons without a birth date. Each year's text becomes a slice label with that year's
 * count, and a new chart panel is added.
 */
package app.report.collection.chart;

import Control.Main;

import Control.data.DbQuery;

import Tools.tabs.TabPage;

import java.awt.BorderLayout;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.DefaultPieDataset;

public final class BirthYearChart extends TabPage {
   public BirthYearChart() {
      this.setLayout(new BorderLayout());
   }

   @Override
   protected final String getTitle() {
      return "Kontakte: Verteilung nach Geburtsjahr";
   }

   @Override
   protected final void initialize() {

   }

   @Override
   public final void render() {
   // Clearing first makes a repeated render replace the old chart instead of adding a second one.
   this.removeAll();
   DbQuery query = Main.getSecondaryConnection();
   query.setSqlStatement("SELECT EXTRACT(YEAR FROM GEBURTSDATUM) AS JAHR, COUNT(ID) AS ANZAHL FROM KONTAKT_PERSON WHERE GEBURTSDATUM IS NOT NULL GROUP BY EXTRACT(YEAR FROM GEBURTSDATUM) ORDER BY JAHR ASC");
   query.executeCurrent();

	DefaultPieDataset dataset = new DefaultPieDataset();
   while (query.nextRow()) {
      dataset.setValue(query.getText("JAHR"), query.getIntField("ANZAHL"));
   }

   JFreeChart chart = ChartFactory.createPieChart("Kontakte: Verteilung nach Geburtsjahr", dataset, false, true, false);
   ChartPanel chartPanel = new ChartPanel(chart);
   this.add(chartPanel);
   // Refreshes the page so the newly added chart panel is displayed.
   this.updateUI();
   }
}
