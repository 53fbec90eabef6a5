/*
 * Turns the rows of an imported table model into TableRow values, using the column indexes held by
 * an ImportListener to pick the date, amount, description, contra account and tax cells. A row is
 * dropped when its date cannot be parsed, falls outside the years 2000 to 2050 or outside the
 * optional period, or when its amount is zero. The remaining rows are sorted with an AddressTable
 * comparator. cellText reads each cell as trimmed, single-line text.
 */
package app.accounting;

import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import app.contacts.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import javax.swing.table.DefaultTableModel;

/**
 * A table row from the import file table with mapped columns.
 */
public final class TableRow {

    /** transaction date */
    public Calendar date;

    public String description;

    /** contra account text */
    public String contraAccount;

    /** amount */
    public BigDecimal amount;

    /** tax amount */
    public BigDecimal taxAmount;


    /** creates the data rows from an imported table, limited to the given period */
    public static ArrayList fromTableModel(ImportListener listener, DefaultTableModel tableModel, Calendar periodStart, Calendar periodEnd) {

        // Without a listener or a model there are no column indexes or rows, so the result is null
        // rather than an empty list.
        if (listener == null || tableModel == null) {
            return null;
        }

        ArrayList rows = new ArrayList();

        for (int pos = 0; pos < tableModel.getRowCount(); pos++) {
            TableRow tableRow = new TableRow();

            tableRow.date = AppUtils.parseDate(cellText(tableModel, pos, listener.dateColumn));
            
            // ignore rows with invalid or wrong dates
            if (tableRow.date == null || tableRow.date.get(Calendar.YEAR) < 2000
                || tableRow.date.get(Calendar.YEAR) > 2050) {
		continue;
            }

            // Both calendars pass through clearTimeOfDay before the comparison, and only rows
            // strictly before the start are dropped, so a row dated on the start itself is kept.
            if (periodStart != null) {
                AppUtils.clearTimeOfDay(periodStart);
                AppUtils.clearTimeOfDay(tableRow.date);
		// ignore data before start date
                if (tableRow.date.before(periodStart)) {
                    continue;
                }
            }

            // Likewise, only rows strictly after the end are dropped.
            if (periodEnd != null) {
                AppUtils.clearTimeOfDay(periodEnd);
                AppUtils.clearTimeOfDay(tableRow.date);
		// ignore data after end date
                if (tableRow.date.after(periodEnd)) {
                    continue;
                }
            }
            
            String amountText = cellText(tableModel, pos, listener.amountColumn);
            // Plus signs are removed before parsing, so a cell such as "+12,50" is read like
            // "12,50".
            tableRow.amount = NumberFormats.toBigDecimal(amountText.replaceAll("[+]", ""), 2, false);
            
            
            // ignore rows without amount
            if (tableRow.amount.signum() == 0) {
		continue;
            }

            tableRow.description = cellText(tableModel, pos, listener.descriptionColumn);
            tableRow.contraAccount = cellText(tableModel, pos, listener.contraColumn);
            // An unmapped tax column has index -1, for which cellText returns null before the
            // value is parsed.
            tableRow.taxAmount = NumberFormats.toBigDecimal(cellText(tableModel, pos, listener.taxColumn), 2, true);
            rows.add(tableRow);
        }

        // sort the rows
        Collections.sort(rows, new AddressTable());

        return rows;
    }


    private static String cellText(DefaultTableModel tableModel, int pos, int column) {

        // A negative index means the column is not mapped and gives null, while a failing read
        // gives an empty string.
        if (column < 0) {
            return null;
        }

        try {
            Object value = tableModel.getValueAt(pos, column);
            String text = value == null ? "" : String.valueOf(value);
            
            text = text.replace("<BR>", " ");	// can be a wrapped multi line text
            
            text = TextUtil.collapseSpaces(text);
            
            return text.trim();

        } catch (Exception ex) {
            // Any failure while reading the cell, such as an index outside the model, yields an
            // empty string.
            return new String();
        }
    }


    @Override
    public final String toString() {

        return AppUtils.formatDate(date) + ": " + NumberFormats.formatFraction((Object) amount, 2) + ": " + description +
            ": " + contraAccount;
    }


}
