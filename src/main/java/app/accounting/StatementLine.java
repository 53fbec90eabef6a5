package app.accounting;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * One line of an imported bank statement, booked one by one in the booking dialog.
 */
public final class StatementLine {

    public Calendar date;

    /** name of the other party */
    public String counterparty;

    /** purpose of the payment */
    public String purpose;

    /** positive for money received, negative for money paid */
    public BigDecimal amount;

    public BigDecimal fee;

    @Override
    public String toString() {
        // Empty without a date. Otherwise date, amount, other party and purpose are joined by
        // spaces, and null parts appear as "null".
        return date == null ? "" : app.contacts.AppUtils.formatDate(date)
                + " " + amount + " " + counterparty + " " + purpose;
    }
}
