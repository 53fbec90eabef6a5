/*
 * Builds a running total of item values over purchase date and shows it as a table of date and
 * cumulative value, plus a time-series chart. The type chosen in the lookup panel narrows the
 * query when it is positive. Only the end date goes into the SQL, so purchases before the start
 * date still form the opening balance; the start date only decides which rows are listed. Whether
 * values are multiplied by quantity depends on CollectorUtil.isSingleCount for the selected type.
 */
package app.report.collection;

import Control.Main;

import Control.data.DbQuery;

import Tools.FilterQuery;

import Tools.daterange.DateRangePanel;

import app.amazon.CollectorUtil;

import app.contacts.AppUtils;

import app.ui.database.LookupPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

final class ValueByDateListener implements ActionListener {
   private LookupPanel filter;
   private DateRangePanel dateRange;
   private StatisticsView report;
   private String nameHeader;
   private String valueHeader;
   private String label;

   ValueByDateListener(StatisticsFrame target, LookupPanel filter, DateRangePanel dateRange, StatisticsView report, String nameHeader, String valueHeader, String label) {
      this.filter = filter;
      this.dateRange = dateRange;
      this.report = report;
      this.nameHeader = nameHeader;
      this.valueHeader = valueHeader;
      this.label = label;
   }

   @Override
   public final void actionPerformed(ActionEvent publisher) {
   int typId;
   JXTable table;

   typId = this.filter.getSelectedId();
   Calendar von = this.dateRange.getStart();
   Calendar bis = this.dateRange.getEnd();
   table = this.report.getTable();
   String header = this.nameHeader;
   String value = this.valueHeader;
   int typ = typId;
   String valueTitle = value;
   String nameTitle = header;
   Calendar endDate = bis;
   Calendar startDate = von;
   JXTable target = table;
	DbQuery query;
   FilterQuery filter;
   boolean einzeln;
   String sql;
   double summe;
   DefaultTableModel model;
   Vector row;
   Calendar datum;
   double summeGesamt;
	query = Main.getSecondaryConnection();
   filter = new FilterQuery();
   filter.tableName = "C_ITEMS";
   // Grouping by id as well gives one result row per item, so each row's sum is that item's own
   // value, in date order.
   filter.groupBy = "id, kaufdatum, id_typ";
   filter.orderBy = "kaufdatum ASC";
   filter.addDateFilter("kaufdatum", "<=", endDate);
   // A type id of zero or less adds no type filter, so all types are summed.
   if (typ > 0) {
      filter.addIntFilter("id_typ", "=", typ);
   }

   summeGesamt = 0.0D;
   model = new DefaultTableModel();
   model.addColumn(nameTitle);
   model.addColumn(valueTitle);
   // types counted per piece are weighted with their quantity
   einzeln = CollectorUtil.isSingleCount(typ);
   if (einzeln) {
      sql = "sum(sammlerwert * stueckzahl) AS SUMME, id_typ, kaufdatum";
   } else {
      sql = "sum(sammlerwert) AS SUMME, id_typ, kaufdatum";
   }

   query.executeSqlText(filter.buildSelectColumns(sql));

   // the running total includes purchases before the start date, only later ones are listed
   while(query.nextRow()) {
      summe = query.getDouble("summe");
      // Example with start date March 1: an item from January worth 20 raises the total to 20 but
      // is not listed, and a March item worth 30 is listed with 50.
      summeGesamt += summe;
      row = new Vector();
      datum = query.getDateCalendar("kaufdatum");
      // Rows without a date still add to the total but are not listed.
      if (datum != null && (startDate == null || datum.getTimeInMillis() >= startDate.getTimeInMillis())) {
         row.add(datum);
         // The listed value is the running total up to this row, not the row's own value.
         row.add(Double.valueOf(summeGesamt));
         model.addRow(row);
      }
   }

   target.setModel(model);
   double total = summeGesamt;
   String bezeichnung = this.label;
   // The chart title names the type only when a single type was selected.
   if (typId > 0) {
      bezeichnung = bezeichnung + " " + AppUtils.getCylinderType(typId);
   }

   this.report.showTimeSeriesChart(bezeichnung, total);
   }
}
