/*
 * Tab page with a checkbox above a pie chart of address counts per country (LAND). render clears
 * the chart area and groups all addresses by LAND, largest count first. Empty country names are
 * left out unless the checkbox is ticked, in which case they form a "keine Angabe" slice.
 * CountryToggleListener calls render whenever the checkbox changes.
 */
package app.report.collection.chart;

import Control.Main;

import Control.data.DbQuery;

import Layouts.VerticalLayout;

import Tools.tabs.TabPage;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.DefaultPieDataset;

public final class CountryChart extends TabPage {
   private JCheckBox noCountryCheck;
   private JPanel checkPanel;
   /**
    * Holds only the chart, so that clearing it on each render keeps the checkbox.
    */
   private JPanel chartPanel;

   public CountryChart() {
   this.chartPanel = new JPanel();
   this.checkPanel = new JPanel();
   this.noCountryCheck = new JCheckBox();
   this.setLayout(new BorderLayout());
   this.chartPanel.setLayout(new BorderLayout());
   this.add(this.chartPanel, "Center");
   this.checkPanel.setLayout(new VerticalLayout());
   this.noCountryCheck.setText("Adressen ohne Land einbeziehen");
   this.noCountryCheck.setFocusable(false);
   this.noCountryCheck.addActionListener(new CountryToggleListener(this));
   this.checkPanel.add(this.noCountryCheck);
   this.add(this.checkPanel, "First");
   }

   @Override
   protected final String getTitle() {
      return "Kontakte: Verteilung nach Land";
   }

   @Override
   protected final void initialize() {

   }

   @Override
   public final void render() {
   // Removes the previous chart so repeated renders do not stack charts.
   this.chartPanel.removeAll();
   DbQuery query = Main.getSecondaryConnection();
   query.setSqlStatement("SELECT COUNT(id) AS ANZAHL, LAND FROM KONTAKT_ADRESSEN GROUP BY LAND ORDER BY ANZAHL DESC");
   query.executeCurrent();
	DefaultPieDataset dataset = new DefaultPieDataset();

	String land;
	while(query.nextRow()) {
   land = query.getText("LAND");
	   // Rows with an empty country pass only when the box is ticked, and are then relabelled
	   // before being added.
	   if (!land.isEmpty() || this.noCountryCheck.isSelected()) {
	         if (land.isEmpty()) {
	            land = "keine Angabe";
	         }

	         dataset.setValue(land, query.getIntField("ANZAHL"));
	      }
	}

	JFreeChart chart = ChartFactory.createPieChart("Kontakte: Verteilung nach Land", dataset, false, true, false);
   ChartPanel chartPanel = new ChartPanel(chart);
   this.chartPanel.add(chartPanel);
   this.chartPanel.updateUI();
   }
}
