package app.accounting;

import app.contacts.AppUtils;
import Tools.util.NumberFormats;

import java.math.BigDecimal;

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

    public PeriodTotal(AnimalNode node) {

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
