/*
 * Tab page with a checkbox above a pie chart of address counts per region. render clears the chart
 * area and groups addresses by REGION, largest count first. Empty region names are included, as
 * "keine Angabe", only when the checkbox is ticked. RegionToggleListener calls render each time
 * the checkbox changes, so the chart follows the checkbox state.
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

public final class RegionChart extends TabPage {
   private JCheckBox noRegionCheck;
   private JPanel checkPanel;
   /**
    * Holds only the chart, so clearing it on each render leaves the checkbox panel in place.
    */
   private JPanel chartPanel;

   public RegionChart() {
   this.chartPanel = new JPanel();
   this.checkPanel = new JPanel();
   this.noRegionCheck = new JCheckBox();
   this.setLayout(new BorderLayout());
   this.chartPanel.setLayout(new BorderLayout());
   this.add(this.chartPanel, "Center");
   this.checkPanel.setLayout(new VerticalLayout());
   this.noRegionCheck.setText("Adressen ohne Region einbeziehen");
   this.noRegionCheck.setFocusable(false);
   this.noRegionCheck.addActionListener(new RegionToggleListener(this));
   this.checkPanel.add(this.noRegionCheck);
   this.add(this.checkPanel, "First");
   }

   @Override
   protected final String getTitle() {
      return "Kontakte: Verteilung nach Region";
   }

   @Override
   protected final void initialize() {

   }

   @Override
   public final void render() {
	// Removing the old chart first keeps each render to exactly one chart.
	this.chartPanel.removeAll();
   DbQuery query = Main.getSecondaryConnection();
   query.setSqlStatement("SELECT COUNT(id) AS ANZAHL, REGION FROM KONTAKT_ADRESSEN GROUP BY REGION ORDER BY ANZAHL DESC");
   query.executeCurrent();
	DefaultPieDataset dataset = new DefaultPieDataset();
	String region;
	while (query.nextRow()) {
   region = query.getText("REGION");
	   // An empty region passes only with the box ticked and then gets the label "keine Angabe";
	   // all other regions always pass.
	   if (!region.isEmpty() || this.noRegionCheck.isSelected()) {
	         if (region.isEmpty()) {
	            region = "keine Angabe";
	         }

	         dataset.setValue(region, query.getIntField("ANZAHL"));
	      }
	}

	JFreeChart chart = ChartFactory.createPieChart("Kontakte: Verteilung nach Region", dataset, false, true, false);
   ChartPanel chartPanel = new ChartPanel(chart);
   this.chartPanel.add(chartPanel);
   this.chartPanel.updateUI();
   }
}
