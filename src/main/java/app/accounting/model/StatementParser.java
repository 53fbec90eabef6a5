package app.accounting.model;

import Tools.util.NumberFormats;
import app.accounting.StatementLine;
import app.contacts.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.table.DefaultTableModel;

/**
 * Turns the rows of a bank statement CSV file into statement lines, using the columns of the
 * import format.
 */
public final class StatementParser {

    private StatementParser() {
    }

    /**
     * Rows without a valid date or amount are skipped, as are rows outside from..to (either may be
     * null for no limit).
     */
    public static ArrayList parse(StatementFormat format, DefaultTableModel rows, Calendar from, Calendar to) {
        // The result is never null; without a format or rows it is simply empty.
        ArrayList lines = new ArrayList();
        if (format == null || rows == null) {
            return lines;
        }
        for (int row = 0; row < rows.getRowCount(); row++) {
            Calendar date = AppUtils.parseDate(cell(rows, row, format.dateColumn));
            BigDecimal amount = NumberFormats.toBigDecimal(cell(rows, row, format.amountColumn), 2, true);
            if (date == null || amount == null) {
                continue;
            }
            // Both limits are inclusive: a row dated exactly on from or to is kept, since only
            // dates before from or after to are dropped.
            if ((from != null && date.before(from)) || (to != null && date.after(to))) {
                continue;
            }
            StatementLine line = new StatementLine();
            line.date = date;
            line.amount = amount;
            // Name and purpose may be null when their column lies outside the table.
            line.counterparty = cell(rows, row, format.nameColumn);
            line.purpose = cell(rows, row, format.purposeColumn);
            lines.add(line);
        }
        return lines;
    }

    /**
     * Returns null for a column index outside the table, so a negative date or amount column skips
     * every row.
     */
    private static String cell(DefaultTableModel rows, int row, int column) {
        if (column < 0 || column >= rows.getColumnCount()) {
            return null;
        }
        Object value = rows.getValueAt(row, column);
        return value == null ? null : value.toString().trim();
    }
}
