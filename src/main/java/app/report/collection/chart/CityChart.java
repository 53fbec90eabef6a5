/*
 * Tab page with a checkbox above a pie chart of address counts per city. render first counts the
 * distinct cities and, above 100, asks the user whether to continue. It then groups the addresses
 * by ORT. Empty city names are skipped unless the checkbox is ticked, in which case they are shown
 * as "keine Angabe". Ticking or clearing the checkbox calls render again through
 * CityToggleListener.
 */
package app.report.collection.chart;

import Control.Main;

import Control.data.DbQuery;

import Layouts.VerticalLayout;

import Tools.tabs.TabPage;

import Tools.widget.Dialogs;

import app.contacts.AppUtils;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.DefaultPieDataset;

public final class CityChart extends TabPage {
   private JCheckBox noCityCheck;
   private JPanel checkPanel;
   /**
    * Inner container for the chart only; render clears and refills it while the checkbox panel
    * stays in place.
    */
   private JPanel chartPanel;

   public CityChart() {
	   this.chartPanel = new JPanel();
	   this.checkPanel = new JPanel();
	   this.noCityCheck = new JCheckBox();
	   this.setLayout(new BorderLayout());
	   this.chartPanel.setLayout(new BorderLayout());
	   this.add(this.chartPanel, "Center");
	   this.checkPanel.setLayout(new VerticalLayout());
	   this.noCityCheck.setText("Adressen ohne Ort einbeziehen");
	   this.noCityCheck.setFocusable(false);
	   this.noCityCheck.addActionListener(new CityToggleListener(this));
	   this.checkPanel.add(this.noCityCheck);
	   this.add(this.checkPanel, "First");
   }

   @Override
   protected final String getTitle() {
      return "Kontakte: Verteilung nach Ort";
   }

   @Override
   protected final void initialize() {

   }

   @Override
   public final void render() {
   int orteAnz;
	this.chartPanel.removeAll();
	orteAnz = AppUtils.queryFirstInt((DbQuery)null, "SELECT COUNT(DISTINCT(ORT)) FROM KONTAKT_ADRESSEN");
	// many distinct cities make the chart slow, so ask first
	if (orteAnz > 100) {
   boolean proceed;
   proceed = Dialogs.askYesNo("Im Datenbestand sind " + orteAnz + " verschiedene Orte vorhanden.\nEine grafische Darstellung kann bei dieser großen Anzahl längere Zeit in Anspruch nehmen, in der das Programm nicht reagiert.\n\nTrotzdem fortfahren?");
			// Because the chart panel was already cleared, declining leaves the tab with no chart.
			if (!proceed) {
			   return; 
			   } 
			this.chartPanel.updateUI();
		}
		DbQuery query = Main.getSecondaryConnection();
   query.setSqlStatement("SELECT COUNT(id) AS ANZAHL, ORT FROM KONTAKT_ADRESSEN GROUP BY ORT ORDER BY ANZAHL DESC");
   query.executeCurrent();
	DefaultPieDataset dataset = new DefaultPieDataset();

	String ort;
	while(query.nextRow()) {
   ort = query.getText("ORT");
	   // Example: rows ("", 4) and ("Bonn", 10) give only Bonn when unchecked, and also "keine
	   // Angabe" with 4 when checked.
	   if (!ort.isEmpty() || this.noCityCheck.isSelected()) {
	         if (ort.isEmpty()) {
	            ort = "keine Angabe";
	         }

      dataset.setValue(ort, query.getIntField("ANZAHL"));
	      }
	}

	JFreeChart chart = ChartFactory.createPieChart("Kontakte: Verteilung nach Ort", dataset, false, true, false);
	// This local panel holds the chart and is placed inside the field of the same name.
	ChartPanel chartPanel = new ChartPanel(chart);
   this.chartPanel.add(chartPanel);
   this.chartPanel.updateUI();
   }
}
