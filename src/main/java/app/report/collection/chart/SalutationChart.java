/*
 * Tab page with a pie chart splitting contacts into group contacts and persons with salutation
 * codes 0, 1 and 2. render runs four separate count queries: companies from KONTAKT_FIRMA, and
 * persons per anrede value. It adds a slice only for counts above zero. The person labels come
 * from Person.salutationName.
 */
package app.report.collection.chart;

import Control.data.DbQuery;

import app.contact.Person;

import app.contacts.AppUtils;

import Tools.tabs.TabPage;

import java.awt.BorderLayout;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.DefaultPieDataset;

public final class SalutationChart extends TabPage {
   public SalutationChart() {
      this.setLayout(new BorderLayout());
   }

   @Override
   protected final String getTitle() {
      return "Kontakte:\nVerteilung nach Anrede";
   }

   @Override
   protected final void initialize() {

   }

   @Override
   public final void render() {
		int anzGesamt;
		int nullcount;
		int einsCount;
		int zweiCount;
		this.removeAll();
		// Companies are counted as group contacts; persons with an anrede value other than 0, 1 or
		// 2 appear in no slice.
		anzGesamt = AppUtils.queryFirstInt((DbQuery)null, "SELECT COUNT(id) FROM KONTAKT_FIRMA");
		nullcount = AppUtils.queryFirstInt((DbQuery)null, "SELECT COUNT(id) FROM KONTAKT_PERSON WHERE anrede=0");
		einsCount = AppUtils.queryFirstInt((DbQuery)null, "SELECT COUNT(id) FROM KONTAKT_PERSON WHERE anrede=1");
		zweiCount = AppUtils.queryFirstInt((DbQuery)null, "SELECT COUNT(id) FROM KONTAKT_PERSON WHERE anrede=2");
		DefaultPieDataset dataset = new DefaultPieDataset();
		// Zero counts are skipped so the chart has no empty slices; for example, no companies and
		// 5 persons with code 1 give a single slice.
		if (anzGesamt > 0) {
		   dataset.setValue("Gruppenkontakte", anzGesamt);
		}

		if (nullcount > 0) {
		   dataset.setValue("ohne Anrede " + Person.salutationName(0), nullcount);
		}

		if (einsCount > 0) {
		   dataset.setValue("Anrede: " + Person.salutationName(1), einsCount);
		}

		if (zweiCount > 0) {
		   dataset.setValue("Anrede: " + Person.salutationName(2), zweiCount);
		}

		JFreeChart chart = ChartFactory.createPieChart("Kontakte: Verteilung nach Anrede", dataset, false, true, false);
		ChartPanel chartPanel = new ChartPanel(chart);
		this.add(chartPanel);
		this.updateUI();
   }
}
