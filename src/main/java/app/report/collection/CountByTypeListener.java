/*
 * Counts the stored items per type when the action fires and shows the result as a two-column
 * table and a pie chart. One grouped query over C_ITEMS returns one row per id_typ with its count.
 * Each type id is turned into a display name through AppUtils.getCylinderType. The counts are
 * added into a grand total, which is handed to the report's pie chart after the new table model is
 * installed. The busy flag is raised before the query and lowered after the chart call.
 */
package app.report.collection;

import Control.Main;

import Control.data.DbQuery;

import Tools.FilterQuery;

import app.contacts.AppUtils;

import app.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

final class CountByTypeListener implements ActionListener {
   private StatisticsView report;
   private String nameHeader;
   private String valueHeader;
   private String label;

   CountByTypeListener(StatisticsFrame target, StatisticsView report, String nameHeader, String valueHeader, String label) {
      this.report = report;
      this.nameHeader = nameHeader;
      this.valueHeader = valueHeader;
      this.label = label;
   }

   @Override
   public final void actionPerformed(ActionEvent publisher) {
   MainFrame.setBusy(true);
   DefaultTableModel model;
   DbQuery query;
   FilterQuery filter;
   double summeGesamt;
   String categoryName;
   int summe;
   int categoryId;
   Vector row;
   JXTable table = this.report.getTable();
   String header = this.nameHeader;
   String value = this.valueHeader;
   String valueTitle = value;
   String nameTitle = header;
   JXTable target = table;
   summeGesamt = 0.0D;
	query = Main.getSecondaryConnection();
   filter = new FilterQuery();
   filter.tableName = "C_ITEMS";
   filter.groupBy = "id_typ";
   // The sort uses the alias SUMME, which is defined in the select list built on the next line, so
   // both must change together.
   filter.orderBy = "SUMME DESC";
   query.executeSqlText(filter.buildSelectColumns("id_typ, COUNT(id) AS SUMME"));
	model = new DefaultTableModel();
   model.addColumn(nameTitle);
   model.addColumn(valueTitle);

   while(query.nextRow()) {
      row = new Vector();
      categoryId = query.getIntField("id_typ");
      categoryName = AppUtils.getCylinderType(categoryId);
      row.add(categoryName);
      summe = query.getIntField("SUMME");
      // The total is kept as a double because showPieChart takes it that way; for example, counts
      // 5 and 3 give 8.0.
      summeGesamt += (double) summe;
      row.add(Integer.valueOf(summe));
      model.addRow(row);
   }

   // A fresh model replaces the table's old one on every run, so no rows from an earlier run
   // remain.
   target.setModel(model);
   this.report.showPieChart(this.label, summeGesamt, 0, 0);
   MainFrame.setBusy(false);
   }
}
