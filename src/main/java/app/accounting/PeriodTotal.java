package app.accounting;

import Control.Main;
import Control.data.DbQuery;
import Tools.QueryBuilder;
import app.contacts.AppUtils;
import Tools.util.NumberFormats;

import java.math.BigDecimal;
import java.text.DateFormatSymbols;
import java.util.Locale;
import java.util.TreeMap;

import javax.swing.table.DefaultTableModel;

/**
 * Credit and debit totals of one account for one period, together with the number of
 * rows that were added up into it.
 */
public final class PeriodTotal {

    /** 1..12 */
    public int month;

    /** summed credit amount */
    public BigDecimal credit;

    /** summed debit amount */
    public BigDecimal debit;

    /** number of aggregated rows */
    public int count;

    /** account id */
    public int accountId;

    private Account account;	// linked account, may be lazy loaded

    public PeriodTotal() {

    }


    /**
     * Balance table of a year: one row per booked account, the account in the first column, the
     * totals of the months 1..12 in the next columns and the year total (month 0) in the last.
     * With taxOnly set only accounts with a tax rate and tax accounts are listed.
     */
    public static DefaultTableModel balanceTableModel(int year, boolean taxOnly) {

        QueryBuilder qb = new QueryBuilder(Booking.viewName);
        qb.addComparison("JAHR", "=", year);
        qb.setGroupBy("ID_KONTO, PERIODE, SOLL_HABEN");

        DbQuery rs = Main.getSecondaryConnection();
        rs.executeSqlLogged(qb.buildSelect("ID_KONTO, PERIODE, SOLL_HABEN, COUNT(ID) AS ANZAHL, SUM(BETRAG) AS SUMME"));

        // account id -> totals of months 1..12 at index 1..12 and the year at index 0
        TreeMap totalsByAccount = new TreeMap();

        while (rs.nextRow()) {
            Account account = Account.findById(rs.getIntField("ID_KONTO"), true);

            if (account == null || (taxOnly && !account.hasAutomaticTax() && !account.isTaxAccount())) {
                continue;
            }

            PeriodTotal[] totals = (PeriodTotal[]) totalsByAccount.get(account.number);

            if (totals == null) {
                totals = new PeriodTotal[13];
                for (int m = 0; m < totals.length; m++) {
                    totals[m] = new PeriodTotal();
                    totals[m].month = m;
                    totals[m].accountId = account.itemId;
                }
                totalsByAccount.put(account.number, totals);
            }

            int month = rs.getIntField("PERIODE");
            int side = rs.getIntField("SOLL_HABEN");
            int count = rs.getIntField("ANZAHL");
            BigDecimal sum = rs.getDecimal("SUMME");

            if (month >= 1 && month <= 12) {
                totals[month].add(side, sum, count);
            }
            totals[0].add(side, sum, count);
        }

        DefaultTableModel model = new DefaultTableModel();
        model.addColumn("Konto");
        for (int m = 1; m <= 12; m++) {
            model.addColumn(new DateFormatSymbols(Locale.GERMANY).getShortMonths()[m - 1]);
        }
        model.addColumn("Jahr " + year);

        for (Object o : totalsByAccount.values()) {
            PeriodTotal[] totals = (PeriodTotal[]) o;
            Object[] row = new Object[14];
            row[0] = totals[0].getAccount();
            for (int m = 1; m <= 12; m++) {
                row[m] = totals[m].count > 0 ? totals[m] : null;
            }
            row[13] = totals[0];
            model.addRow(row);
        }

        return model;
    }


    /** adds a summed amount of one side (1 = Soll, 2 = Haben) */
    private void add(int side, BigDecimal sum, int rows) {

        count += rows;

        if (sum == null) {
            return;
        }

        // the report cell shows credit with "S" and debit with "H"
        if (side == 1) {
            credit = credit == null ? sum : credit.add(sum);
        } else if (side == 2) {
            debit = debit == null ? sum : debit.add(sum);
        }
    }


    public final Account getAccount() {

        if (account == null) {
            // Loaded once through the account cache and kept; later changes to accountId do not
            // reload it.
            account = Account.findById(accountId, true);
        }

        return account;
    }


    @Override
    public final String toString() {

        return "P" + month + " -> " + NumberFormats.formatFraction((Object) getBalance(), 2) + " -> " + getAccount();
    }


    /** returns the credit/debit difference (may be negative) */
    public final BigDecimal getBalance() {

        // Credit minus debit, so a missing side counts as zero and the result is null only when
        // both sides are null.
        if (credit != null && debit != null) {
            return credit.subtract(debit);

        } else if (credit != null) {
            return credit;

        } else if (debit != null) {
            return debit.negate();

        } else {
            return null;

        }
    }


    public final int getQuarter() {

        // Integer division maps months 1..3 to 1, 4..6 to 2, 7..9 to 3 and 10..12 to 4; month 0
        // yields 1 and month 13 yields 5.
        int quarter = (month - 1) / 3 + 1;

        return quarter;	// 1..4
    }


    /** adds the amounts of another period total */
    public final void add(PeriodTotal periodTotal) {

        credit = AppUtils.addNullable(credit, periodTotal.credit, true);
        debit = AppUtils.addNullable(debit, periodTotal.debit, true);
        // The count of rows adds up as well, so the merged total reports every row of both totals.
        count += periodTotal.count;
    }


}
