/*
 * Sums either collector value or purchase price per item type and shows the sums as a table and a
 * pie chart. One grouped query returns, per type, the item count, the quantity-weighted sum and
 * the plain sum. The loop then chooses one of the two sums per type through
 * CollectorUtil.isSingleCount. Rows are ordered by item count, not by value. The busy flag
 * surrounds the work.
 */
package app.report.collection;

import Control.Main;

import Control.data.DbQuery;

import Tools.FilterQuery;

import app.amazon.CollectorUtil;

import app.contacts.AppUtils;

import app.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

final class ValueByTypeListener implements ActionListener {
   private StatisticsView report;
   private String nameHeader;
   private String valueHeader;
   /**
    * When true, the sums use KAUFPREIS; otherwise they use SAMMLERWERT.
    */
   private boolean purchasePrice;
   private String label;

   ValueByTypeListener(StatisticsFrame target, StatisticsView report, String nameHeader, String valueHeader, boolean purchasePrice, String label) {
      this.report = report;
      this.nameHeader = nameHeader;
      this.valueHeader = valueHeader;
      this.purchasePrice = purchasePrice;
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
   double summe;
   int categoryId;
   boolean einzeln;
   Vector row;
   JXTable table = this.report.getTable();
   String header = this.nameHeader;
   String value = this.valueHeader;
   String valueTitle = value;
   String nameTitle = header;
   JXTable target = table;
   String Spalte;
   summeGesamt = 0.0D;
   Spalte = "SAMMLERWERT";
   if (this.purchasePrice) {
      Spalte = "KAUFPREIS";
   }

   query = Main.getConnection();
   filter = new FilterQuery();
   filter.tableName = "C_ITEMS";
   filter.groupBy = "id_typ";
   filter.orderBy = "ANZ DESC";
   // Both sums are fetched together so each type can be handled in the loop without a second
   // query; for example, one item with value 10 and STUECKZAHL 3 gives INKL_ANZAHL 30 and
   // OHNE_ANZAHL 10.
   query.executeSqlText(filter.buildSelectColumns("id_typ, COUNT(ID) ANZ, SUM(" + Spalte + "*" + "STUECKZAHL) AS INKL_ANZAHL, SUM(" + Spalte + ") AS OHNE_ANZAHL"));
   model = new DefaultTableModel();
   model.addColumn(nameTitle);
   model.addColumn(valueTitle);

   while(query.nextRow()) {
      row = new Vector();
      categoryId = query.getIntField("id_typ");
      categoryName = AppUtils.getCylinderType(categoryId);
      row.add(categoryName);
      // types counted per piece are weighted with their quantity
      einzeln = CollectorUtil.isSingleCount(categoryId);
      if (einzeln) {
         summe = query.getDouble("INKL_ANZAHL");
      } else {
         summe = query.getDouble("OHNE_ANZAHL");
      }

      // The grand total of whichever sums were chosen is passed on to showPieChart.
      summeGesamt += summe;
      row.add(Double.valueOf(summe));
      model.addRow(row);
   }

   target.setModel(model);
   this.report.showPieChart(this.label, summeGesamt, 0, 2);
   MainFrame.setBusy(false);
   }
}
