package app.accounting;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Tools.QueryBuilder;
import Tools.util.MessageCollector;
import app.accounting.ui.BookingEntryPanel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * Partial booking (table B_TEILBUCHUNGEN): the amount that a booking puts on the debit (Soll, side
 * 1) or credit (Haben, side 2) of one account, with the account's running balance after it.
 */
public final class PartialBooking {

    public static String tableName = "B_TEILBUCHUNGEN";

    /** partial bookings joined with their booking and account */
    public static String viewName = Booking.viewName;

    public int id;
    public int bookingId;
    public int accountId;
    public BigDecimal amount;

    /** 1 = Soll, 2 = Haben */
    public int sideType;

    public BigDecimal taxRate;

    /** running balance of the account after this partial booking */
    public BigDecimal balance;

    public PartialBooking() {
    }

    public PartialBooking(int accountId, BigDecimal amount, BigDecimal taxRate, int sideType) {
        this.accountId = accountId;
        this.amount = amount;
        this.taxRate = taxRate;
        this.sideType = sideType;
    }

    /** a positive amount goes to Soll, a negative one to Haben with its absolute value */
    public PartialBooking(int accountId, BigDecimal amount) {
        this.accountId = accountId;
        // The side carries the sign, so amounts are stored positive: -12.50 becomes Haben 12.50.
        // Zero and null go to Soll unchanged.
        if (amount != null && amount.signum() < 0) {
            this.amount = amount.negate();
            this.sideType = 2;
        } else {
            this.amount = amount;
            this.sideType = 1;
        }
    }

    public boolean isDebit() {
        return sideType == 1;
    }

    public boolean isCredit() {
        return sideType == 2;
    }

    public String getSideLabel() {
        if (isDebit()) {
            return "Soll";
        }
        if (isCredit()) {
            return "Haben";
        }
        // Any side other than 1 or 2 gives an empty label.
        return "";
    }

    public Account getAccount() {
        return Account.findById(accountId, true);
    }

    /**
     * A partial booking without account and amount counts as not entered: its result is finished,
     * and it is neither checked nor saved.
     */
    public MessageCollector validate() {
        MessageCollector messages = new MessageCollector();
        // An all-empty line returns before any check, so blank lines raise no messages.
        if (accountId <= 0 && (amount == null || amount.signum() == 0)) {
            return messages.finish();
        }
        if (accountId <= 0 || getAccount() == null) {
            messages.addMessage("Konto fehlt");
        }
        // Zero or negative amounts are rejected because the side, not the sign, gives the
        // direction.
        if (amount == null || amount.signum() <= 0) {
            messages.addMessage("Betrag muss größer als 0 sein");
        }
        if (sideType != 1 && sideType != 2) {
            messages.addMessage("Soll/Haben fehlt");
        }
        return messages;
    }

    public int save() {
        InsertUpdateQuery query = new InsertUpdateQuery(id, tableName);
        query.put("ID_BUCHUNG", Integer.valueOf(bookingId));
        query.put("ID_KONTO", Integer.valueOf(accountId));
        query.put("BETRAG", amount);
        query.put("SOLL_HABEN", Integer.valueOf(sideType));
        query.put("STEUERSATZ", taxRate);
        id = query.getId();
        return id;
    }

    /** a panel that shows and edits this partial booking */
    public BookingEntryPanel getObserver() {
        BookingEntryPanel panel = new BookingEntryPanel();
        panel.showBooking(this, null, null);
        return panel;
    }

    public static ArrayList findByBookingId(int bookingId) {
        QueryBuilder query = new QueryBuilder(tableName);
        query.addComparison("ID_BUCHUNG", "=", Integer.valueOf(bookingId));
        // This is the same order that sort() gives saved rows: Soll first, then by id.
        query.setOrderBy("SOLL_HABEN ASC, ID ASC");
        return query(query.buildSelect("*"));
    }

    /** reads partial bookings from a select on the table or the view */
    public static ArrayList query(String sql, Object... values) {
        DbQuery rs = Main.getSecondaryConnection();
        rs.executeSqlLogged(sql, values);
        ArrayList list = new ArrayList();
        while (rs.nextRow()) {
            PartialBooking pb = new PartialBooking();
            pb.id = rs.getIntField("ID");
            pb.bookingId = rs.getIntField("ID_BUCHUNG");
            pb.accountId = rs.getIntField("ID_KONTO");
            pb.amount = rs.getDecimal("BETRAG");
            pb.sideType = rs.getIntField("SOLL_HABEN");
            pb.taxRate = rs.getDecimal("STEUERSATZ");
            pb.balance = rs.getDecimal("STAND");
            list.add(pb);
        }
        return list;
    }

    /** Soll before Haben, then in the order they were saved (new ones last) */
    public static void sort(ArrayList items) {
        Collections.sort(items, new Comparator<PartialBooking>() {
            @Override
            public int compare(PartialBooking a, PartialBooking b) {
                if (a.sideType != b.sideType) {
                    // Sides are 1 or 2, so the subtraction cannot overflow.
                    return a.sideType - b.sideType;
                }
                // Unsaved rows (id 0 or less) sort after saved ones of the same side. Among
                // themselves they keep their list order, since Collections.sort is stable.
                int ida = a.id > 0 ? a.id : Integer.MAX_VALUE;
                int idb = b.id > 0 ? b.id : Integer.MAX_VALUE;
                return Integer.compare(ida, idb);
            }
        });
    }

    /** recalculates the running balances of every account that has partial bookings */
    public static void recalculateAll() {
        DbQuery rs = Main.getConnection();
        rs.executeSqlLogged("SELECT DISTINCT(ID_KONTO) FROM " + tableName);
        ArrayList ids = new ArrayList();
        while (rs.nextRow()) {
            ids.add(Integer.valueOf(rs.getIntField("ID_KONTO")));
        }
        // All ids are read before the first recalculation runs its own queries and updates.
        for (Object accountId : ids) {
            // Passing null recalculates each account from its first partial booking.
            recalculateFrom(null, ((Integer) accountId).intValue());
        }
    }

    /**
     * Recalculates the running balance (Soll adds, Haben subtracts) of an account's partial
     * bookings from the given date on, in the order of date and id; null means from the first one.
     */
    public static void recalculateFrom(Calendar date, int accountId) {
        if (accountId <= 0) {
            return;
        }
        // The balance starts at 0, or at the stored balance of the last partial booking before the
        // date when that exists and is not null.
        BigDecimal balance = BigDecimal.ZERO;
        if (date != null) {
            QueryBuilder before = new QueryBuilder(viewName);
            before.setRowLimit(1);
            before.addComparison("ID_KONTO", "=", Integer.valueOf(accountId));
            before.addComparison("DATUM", "<", date);
            // Descending date and id pick the row just before the first recalculated one, matching
            // the ascending order below.
            before.setOrderBy("DATUM DESC, ID DESC");
            ArrayList last = query(before.buildSelect("*"));
            if (!last.isEmpty() && ((PartialBooking) last.get(0)).balance != null) {
                balance = ((PartialBooking) last.get(0)).balance;
            }
        }
        QueryBuilder rows = new QueryBuilder(viewName);
        rows.addComparison("ID_KONTO", "=", Integer.valueOf(accountId));
        if (date != null) {
            // Rows on the given date itself are recalculated too.
            rows.addComparison("DATUM", ">=", date);
        }
        rows.setOrderBy("DATUM ASC, ID ASC");
        for (Object o : query(rows.buildSelect("*"))) {
            PartialBooking pb = (PartialBooking) o;
            if (pb.amount != null) {
                // Soll adds and any other side subtracts: start 100, then Soll 50 and Haben 30
                // give 150 and 120. A null amount leaves the balance unchanged, but the balance is
                // still written.
                balance = pb.isDebit() ? balance.add(pb.amount) : balance.subtract(pb.amount);
            }
            InsertUpdateQuery update = new InsertUpdateQuery(pb.id, tableName);
            update.put("STAND", balance);
            update.getId();
        }
    }
}
