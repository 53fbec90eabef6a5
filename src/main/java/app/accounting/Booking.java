/*
 * Represents one booking row with its date, period, amount, tax rate, fee and document number,
 * mapped column by column to the table by save() and back by query(). Reads run on the secondary
 * connection, while delete and markAllPosted send their statements through DbQuery.queryMain.
 * Status 0 marks an open booking and 1 a posted one: only open bookings can be deleted, and
 * markAllPosted moves every open booking to posted. Without the accounting license, save refuses
 * new bookings once 50 exist. Document numbers are counted per year and per number range by
 * nextDocumentNumber.
 */
package app.accounting;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Tools.QueryBuilder;
import Tools.util.MessageCollector;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import app.contacts.AppUtils;
import app.model.IdentifiedItem;
import app.model.LicenseModule;
import app.ui.ModuleRegistry;
import shop.Offer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Accounting booking stored in the table "B_BUCHUNGEN".
 */
public final class Booking extends IdentifiedItem {

    // database table names
    public static String tableName = "B_BUCHUNGEN";
    /**
     * Read by Account.getLatestBalance for columns such as ID_KONTO and STAND that this class does
     * not read from the table.
     */
    public static String viewName = "B_BUCHUNGEN_VIEW";

    // attributes
    public Calendar date;

    /** booking text */
    public String text;

    /**
     * 0 means open and 1 means posted; isPosted, delete and markAllPosted rely on these two
     * values.
     */
    public int status;

    /** booking year */
    public int year;

    /** booking period */
    public int period;

    /** total booking amount */
    public BigDecimal amount;

    /** tax rate in percent */
    public BigDecimal taxRate;

    /** fee */
    public BigDecimal fee;

    public int documentId;

    public int contactId;

    public String documentSeries;

    public int documentNumber;


    public final int save() {

        // The limit applies only to new bookings (itemId of zero or below); updates always pass.
        // The check counts every row in the table, so at 50 or more rows a new booking is not
        // saved.
        if (itemId <= 0 && !LicenseModule.hasAccounting()) {
            int count = AppUtils.queryFirstInt((DbQuery) null, "SELECT COUNT(ID) FROM " + tableName);

            if (count >= 50) {
                boolean ok = AppUtils.askConfirmation(null, 
                    "Die in der Demo-Version des Buchhaltungsmoduls maximal zulässige Anzahl an Buchungen ist erreicht.\n" +
                    "Unter Extras -> 'Zusatzmodule & Schulungen' können Sie die Vollversion des Buchhaltungsmoduls bestellen.\n" +
                    "\nJetzt das Bestell-Formular öffnen?");

                if (ok) {
                    // open the order form
                    ModuleRegistry.open(Offer.class, true);
                }

                // A return of 0 tells the caller that nothing was written; itemId keeps its old
                // value.
                return 0;
            }
        }

        InsertUpdateQuery query = new InsertUpdateQuery(itemId, tableName);

        query.put("DATUM", (Object) date);
        query.put("BUCHUNGSTEXT", text);
        query.put("JAHR", year);
        query.put("PERIODE", period);
        query.put("STATUS", status);
        query.put("BETRAG", amount);
        query.put("STEUERSATZ", taxRate, true);
        query.put("GEBUEHR", fee, true);
        query.put("ID_DOKUMENT", documentId, true);
        query.put("ID_KONTAKT", contactId, true);
        query.put("BELEG_NR_KREIS", documentSeries);
        query.put("BELEG_NR", documentNumber);

        // The id returned by the query becomes this booking's id, so a later save writes to the
        // same row.
        itemId = query.getId();

        return itemId;
    }


    public static Booking findById(int bookingId) {

        // Same pattern as Account.findById: a missing row makes get(0) throw, which ends as null.
        // Unlike accounts, bookings are not cached.
        if (bookingId <= 0) {
            return null;
        }

        try {
            String sql = "SELECT * FROM " + tableName + " WHERE ID=" + bookingId;

            List matches = query(sql);

            Booking b = (Booking) matches.get(0);

            return b;

        } catch (Exception ex) {
            return null;
        }
    }


    private static ArrayList query(String sql) {

        DbQuery rs = Main.getSecondaryConnection();

        rs.executeSqlLogged(sql);

        ArrayList bookings = new ArrayList();

        while (rs.nextRow()) {
            Booking b = new Booking();

            b.itemId = rs.getIntField("ID");
            b.date = rs.getDateCalendar("DATUM");
            b.text = rs.getText("BUCHUNGSTEXT");
            b.status = rs.getIntField("STATUS");
            b.year = rs.getIntField("JAHR");
            b.period = rs.getIntField("PERIODE");
            b.amount = rs.getDecimal("BETRAG");
            b.taxRate = rs.getDecimal("STEUERSATZ");
            b.fee = rs.getDecimal("GEBUEHR");
            b.contactId = rs.getIntField("ID_KONTAKT");
            b.documentId = rs.getIntField("ID_DOKUMENT");
            b.documentSeries = rs.getText("BELEG_NR_KREIS");
            b.documentNumber = rs.getIntField("BELEG_NR");

            bookings.add(b);
        }

        return bookings;
    }


    /** deletes bookings by id, only those with status 0 */
    public static void delete(ArrayList ids) {

        // A null or empty list sends no statement.
        if (ids == null || ids.isEmpty()) {
            return;
        }

        QueryBuilder qb = new QueryBuilder();
        
        qb.addInList("ID", ids, false);
        // Posted bookings in the list are kept, because only rows with status 0 match.
        qb.addComparison("STATUS", "=", 0);

        String sql = "DELETE FROM " + Booking.tableName + " WHERE " + qb.getConditionText();

        DbQuery.queryMain(sql);
    }


    @Override
    public final String toString() {

        return "Buchung ID=" + itemId;
    }


    public final MessageCollector validate() {
        
        // Collects every problem instead of stopping at the first one; an empty collector means
        // the booking passed.
        MessageCollector messages = new MessageCollector();

        if (date == null) {
            messages.addMessage("Datum ungültig");
        }

        if (documentSeries != null && documentSeries.length() > 5) {
            messages.addMessage("Belegnummerkreis zu lang (max. 5 Zeichen)");
        }

        if (documentNumber <= 0) {
            messages.addMessage("Gültige Beleg-Nr. fehlt");
        }

        if (TextUtil.isBlank(text)) {
            messages.addMessage("Buchungstext fehlt");
        }

        // The year must be above 2000, so 2000 itself is rejected, and the period must be
        // positive.
        if (period <= 0 || year <= 2000) {
            messages.addMessage("Buchungsperiode-/Jahr ungültig");
        }

        // intValue drops the fraction, so 50.9 passes as 50 while 51 is rejected.
        if (taxRate != null && taxRate.intValue() > 50) {
            messages.addMessage("Ungültiger Steuersatz");
        }

        return messages;
    }


    /** returns the document number led by its number range, empty without a number */
    public final String getNumber() {

        if (documentNumber <= 0) {
            return new String();
        }

        // A series "RE" with number 15 gives "RE15", and a null series gives just "15".
        return (documentSeries == null ? "" : documentSeries) + documentNumber;
    }


    public final String getPeriodYear() {

        // Period first, then year, joined by a hyphen.
        return period + "-" + year;
    }


    /** 
     * passes the booking date and the account of each given partial booking to
     * PartialBooking.recalculateFrom.
     */
    public final void applyDateToEntries(ArrayList entries) {

        if (entries == null) {
            return;
        }

        Iterator iter = entries.iterator();

        while (iter.hasNext()) {
            PartialBooking pb = (PartialBooking) iter.next();

            // Each entry triggers a recalculation for its account from this booking's date, so an
            // account that appears in two entries is recalculated twice.
            PartialBooking.recalculateFrom(date, pb.accountId);
        }
    }
    
    
    public final boolean isPosted() {

        if (status == 1) {
            return true;
        } else {
            return false;
        }
    }


    /** sets all bookings with status 0 to status 1 */
    public static void markAllPosted() {

        String sql = "UPDATE " + tableName + " SET STATUS=1" +
            " WHERE STATUS=0";

        DbQuery.queryMain(sql);
    }


    /** returns the formatted tax rate or a hyphen for "no tax" */
    public final String getTaxRateText() {

        // Null and zero are both shown as "-".
        if (taxRate == null || taxRate.signum() == 0) {
            return "-";
        } else {
            return NumberFormats.formatPercent(taxRate, -1);
        }
    }


    /** returns the next free document number of the given year and number range */
    public static int nextDocumentNumber(int year, String docNumCycle) {

        QueryBuilder qb = new QueryBuilder(Booking.tableName);
        
        qb.addComparison("JAHR", "=", year);

        // A blank range matches only rows whose stored range equals the empty string.
        if (TextUtil.isBlank(docNumCycle)) {
            qb.addCondition("BELEG_NR_KREIS=''", false);
        } else {
            qb.addComparison("BELEG_NR_KREIS", "=", docNumCycle);
        }
        
        qb.setOrderBy("BELEG_NR DESC");

        String sql = qb.buildSelect("BELEG_NR");
        
        DbQuery rs = Main.getSecondaryConnection();

        rs.executeSqlLogged(sql);

        // Sorting descending makes the first row the highest number, so 41 leads to 42; a year and
        // range without bookings start at 1.
        if (rs.nextRow()) {
            int number = rs.getIntField("BELEG_NR");

            return number + 1;

        } else {
            return 1;
        }
    }


    public final String getDocumentLabel() {

        return TextUtil.joinNonEmpty(documentSeries, "", String.valueOf(documentNumber), "");
    }


}
