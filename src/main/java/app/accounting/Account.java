/*
 * Represents one account row and keeps two static caches, one keyed by id and one by account
 * number, which query() and save() fill through cache(). Account groups are fixed integer codes:
 * groupName and groupRange map a code to a German label and an inclusive number range, and
 * listGroups turns the named codes into combo items. Loading runs SQL through query() on the
 * secondary connection, while findById and findByNumber check the caches first when asked to.
 * Tax-type codes drive the sales and purchase tax filters, and deleteByIds removes only accounts
 * that no partial booking references.
 */
package app.accounting;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Tools.QueryBuilder;
import Tools.util.TextUtil;
import app.model.ComboItem;
import app.model.IdentifiedItem;

import java.awt.Point;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Account stored in the table "B_KONTEN".
 *
 * Each account belongs to an account group; every group covers a range of account numbers
 * (see groupRange).
 */
public final class Account extends IdentifiedItem {

    // database table names
    public static String tableName = "B_KONTEN";
    
    
    /**
     * New accounts start with this status, and deleteByIds removes only accounts still at this
     * value.
     */
    public static int statusDefault = 1;	// default status of new accounts
    
    // account class/group constants
    private static int groupCapital = 0;		// assets, capitals
    
    public static int groupFinance = 1;	// finance accounts
    private static int groupDeferral = 2;	// deferral accounts
    
    public static int groupPurchase = 3;	// purchases and stock
    public static int groupExpense = 4;
    private static int groupStock = 7;		// stock of products
    public static int groupRevenue = 8;

    public static int groupCarryover = 9;	// carryover and correction
    
    /**
     * Codes 10 and 11 are the highest named groups, which is why listGroups stops below 12; codes
     * 5 and 6 have neither a name nor a range.
     */
    private static int groupDebtor = 10;	// account numbers 10000..69999
    private static int groupCreditor = 11;	// account numbers 70000..99999

    // account type constants
    private static int taxTypeNone = 0;	// no tax
    /**
     * Stored in the TYP column; isTaxAccount treats every value other than taxTypeNone as a tax
     * account.
     */
    private static int salesTaxType = 1;		// account type: sales tax
    private static int purchaseTaxType = 2;	// account type: purchase tax

    // attributes
    public int skr;

    /** account number */
    public int number;

    public String name;

    /** note - optional */
    public String note;

    /**
     * Holds one of the tax type codes (0 none, 1 sales tax, 2 purchase tax), saved as TYP and
     * matched by findByTaxType.
     */
    public int type;

    public int status = Account.statusDefault;

    /** tax rate in percent, may be null */
    public BigDecimal taxRate;

    /** account group */
    public int accountClass;

    /** cache */
    private static final HashMap cacheById = new HashMap();
    /**
     * Both maps hold the same Account instance under autoboxed Integer keys, so a removal has to
     * touch both maps, as deleteByIds does.
     */
    private static final HashMap cacheByNumber = new HashMap();


    // ########## static utility methods ##########

    /** returns combo items with group code and group name, optionally led by "all accounts" */
    public static ArrayList listGroups(boolean showAll) {

        ArrayList groups = new ArrayList();

        // The leading item uses code -1, which is outside every group code, so a caller can tell
        // "all accounts" apart from a real group.
        if (showAll) {
            groups.add(new ComboItem(-1, "Alle Konten"));
        }

        // Codes without a name are skipped, so codes 0..11 yield ten items (5 and 6 drop out).
        for (int code = 0; code < 12; code++) {
            String text = groupName(code);

            if (text == null) {
                continue;
            }

            groups.add(new ComboItem(code, text));
        }

        return groups;
    }


    /** returns the name of an account group */
    public static String groupName(int group) {

        // Any code not listed here, including 5, 6 and the -1 of the "all accounts" item, gives
        // null.
        if (group == groupCapital) {
            return "Anlage und Kapital";

        } else if (group == groupFinance) {
            return "Finanzkonten";

        } else if (group == groupDeferral) {
            return "Abgrenzungskonten";

        } else if (group == groupPurchase) {
            return "Wareneingang und Bestand";

        } else if (group == groupExpense) {
            return "Betriebsausgaben";

        } else if (group == groupStock) {
            return "Best\u00e4nd an Erzeugnissen";

        } else if (group == groupRevenue) {
            return "Erlöse";

        } else if (group == groupCarryover) {
            return "Vortrag und Korrektur";

        } else if (group == groupDebtor) {
            return "Debitoren";

        } else if (group == groupCreditor) {
            return "Kreditoren";

        } else {
            return null;
        }
    }


    /** returns an account range by group number */
    public static Point groupRange(int group) {

        // The Point is used as a pair: x is the lowest and y the highest account number of the
        // group, both inclusive. For example, groupRange(1) gives (1000, 1999), and an unknown
        // code gives null.
        if (group == groupCapital) {
            return new Point(1, 999);

        } else if (group == groupFinance) {
            return new Point(1000, 1999);

        } else if (group == groupDeferral) {
            return new Point(2000, 2999);

        } else if (group == groupPurchase) {
            return new Point(3000, 3999);

        } else if (group == groupExpense) {
            return new Point(4000, 4999);

        } else if (group == groupStock) {
            return new Point(7000, 7999);

        } else if (group == groupRevenue) {
            return new Point(8000, 8999);

        } else if (group == groupCarryover) {
            return new Point(9000, 9999);

        } else if (group == groupDebtor) {
            return new Point(10000, 69999);

        } else if (group == groupCreditor) {
            return new Point(70000, 99999);

        } else {
            return null;
        }
    }


    /**
     * Writes all columns through InsertUpdateQuery and takes the row id from getId() as the new
     * itemId. It then caches the account under its id and number, so later cached lookups return
     * this instance.
     */
    public final int save() {

        InsertUpdateQuery query = new InsertUpdateQuery(itemId, tableName);

        query.put("NR", number);
        query.put("BEZEICHNUNG", name);
        query.put("SKR", skr);
        query.put("ANMERKUNG", note);
        query.put("STATUS", status);
        query.put("TYP", type);
        query.put("STEUERSATZ", taxRate);
        query.put("KLASSE", accountClass);

        itemId = query.getId();
        
        cache();

        return itemId;
    }


    /**
     * Runs the statement logged on the secondary connection and maps each row into a new Account.
     * Every row read is cached, so any load refreshes the caches; a query without rows gives an
     * empty list.
     */
    private static ArrayList query(String sql) {

        DbQuery rs = Main.getSecondaryConnection();

        rs.executeSqlLogged(sql);

        ArrayList accounts = new ArrayList();

        while (rs.nextRow()) {
            Account a = new Account();

            a.itemId = rs.getIntField("ID");
            a.name = rs.getText("BEZEICHNUNG");
            a.number = rs.getIntField("NR");
            a.note = rs.getText("ANMERKUNG");
            a.skr = rs.getIntField("SKR");
            a.status = rs.getIntField("STATUS");
            a.type = rs.getIntField("TYP");
            a.taxRate = rs.getDecimal("STEUERSATZ");
            a.accountClass = rs.getIntField("KLASSE");

            accounts.add(a);
            
            a.cache();
        }

        return accounts;
    }


    public static ArrayList loadAll() {

        // Ordering by NR makes the list follow the account numbers.
        return query("SELECT * FROM " + tableName + " ORDER BY NR");
    }


    public static Account findById(int id, boolean lookupCache) {

        // Ids of zero or below give null without a cache lookup or a query.
        if (id <= 0) {
            return null;
        }
        
        // With lookupCache false the database is always read, and the fresh object then replaces
        // the cached one.
        if (lookupCache) {
            Account account = (Account) cacheById.get(id);
            
            if (account != null) {
                return account;
            }
        }

        try {
            String sql = "SELECT * FROM " + tableName + " WHERE ID=" + id;
            
            // An empty result makes get(0) throw, and the catch below turns that and any other
            // failure into null.
            Account a = (Account) query(sql).get(0);
            
            a.cache();
            
            return a;

        } catch (Exception ex) {
            return null;
        }
    }


    public static Account findByNumber(int accountNumber, boolean lookupCache) {

        // Same flow as findById, but keyed by account number and using the number cache.
        if (accountNumber <= 0) {
            return null;
        }
        
        if (lookupCache) {
            Account account = (Account) cacheByNumber.get(accountNumber);
            
            if (account != null) {
                return account;
            }
        }

        try {
            String sql = "SELECT * FROM " + tableName + " WHERE NR=" + accountNumber;
            
            Account a = (Account) query(sql).get(0);
            
            a.cache();
            
            return a;

        } catch (Exception ex) {
            return null;
        }
    }


    public final boolean isDebitAccount() {

        // finance account whose note is "S"
        return isFinance() && 
            TextUtil.equalsAny(note, false, "S");
    }


    public final boolean isFinance() {

        return this.accountClass == groupFinance;
    }


    public final boolean isExpense() {

        return this.accountClass == groupExpense;
    }


    public final boolean isPurchase() {

        return this.accountClass == groupPurchase;
    }


    public final boolean isRevenue() {

        return this.accountClass == groupRevenue;
    }

    
    public final boolean isCarryover() {

        return this.accountClass == groupCarryover;
    }


    /** sales or purchase tax account */
    public final boolean isTaxAccount() {

        // True for any non-zero type, so codes other than 1 and 2 count as well.
        return this.type != taxTypeNone;
    }


    /** an account with its own tax rate, whose bookings get their tax split off */
    public final boolean hasAutomaticTax() {

        // A zero rate counts like a missing one: 0.00 gives false and 19 gives true.
        return taxRate != null && taxRate.signum() != 0;
    }


    /** returns the account number padded with leading zeros to four digits */
    public final String getNumberText() {

        return padNumber(number);
    }


    /** returns the account number padded with leading zeros to four digits */
    public static String padNumber(int number) {

        // Zero or negative numbers give an empty string. Shorter numbers are left-padded to four
        // digits, and longer ones are unchanged: 7 gives "0007", and 12345 stays "12345".
        if (number <= 0) {
            return new String();
        }

        String text = String.valueOf(number);

        while (text.length() > 0 && text.length() < 4) {
            text = "0" + text;
        }

        return text;
    }


    // ########## account filters ##########
    public static ArrayList findBySalesTax(BigDecimal taxRate) {

        return findByTaxType(taxRate, salesTaxType);
    }


    public static ArrayList findByPurchaseTax(BigDecimal taxRate) {

        return findByTaxType(taxRate, purchaseTaxType);
    }


    private static ArrayList findByTaxType(BigDecimal taxRate, int taxType) {

        // Only a positive rate is accepted; null, zero or a negative rate gives null rather than
        // an empty list.
        if (taxRate == null || taxRate.signum() != 1) {
            return null;
        }

        QueryBuilder qb = new QueryBuilder(tableName);
        
        qb.addComparison("TYP", "=", taxType);
        
        // The nested OR condition lets accounts of the requested type match either with exactly
        // this rate or with no stored rate at all.
        QueryBuilder taxRateExpr = new QueryBuilder();
        
        taxRateExpr.setConjunction("OR");
        taxRateExpr.addComparison("STEUERSATZ", "=", taxRate);
        taxRateExpr.addCondition("STEUERSATZ IS NULL", false);
        
        qb.addCondition(taxRateExpr.getConditionText(), true);
        

        String sql = qb.selectAll();

        return query(sql);
    }


    /** deletes accounts by id, accounts with partial bookings can not be deleted */
    public static ArrayList deleteByIds(ArrayList ids) {

        // A null or empty id list returns at once without touching the database.
        if (ids == null || ids.isEmpty()) {
            return null;
        }

        // ids of accounts referenced by partial bookings
        QueryBuilder qbOffer = new QueryBuilder(PartialBooking.tableName);
        
        // This subquery selects the distinct ids among the given ones that partial bookings still
        // reference.
        qbOffer.addInList("ID_KONTO", ids, false);
        
        String sqlBookEntries = qbOffer.buildSelect("DISTINCT(ID_KONTO)");


        DbQuery rs = Main.getSecondaryConnection();

        
        QueryBuilder qb = new QueryBuilder();
        
        // Deletes only rows that are in the list, are not referenced by a partial booking, have
        // TYP 0 and still have the default status. Any other listed account stays in the table
        // without notice.
        qb.addInList("ID", ids, true);
        qb.addNotInSubquery("ID", sqlBookEntries, true);
        qb.addComparison("TYP", "=", 0);
        qb.addComparison("STATUS", "=", statusDefault);
        
        String sql = "DELETE FROM " + tableName + " " + qb.getWhereClause();

        rs.executeSqlLogged(sql);

        // Cache entries for every given id are dropped, including accounts the delete kept, so the
        // next cached lookup reloads them from the database.
        for (int i = 0; i < ids.size(); i++) {
            Account a = (Account) cacheById.remove(ids.get(i));
            if (a != null) {
                cacheByNumber.remove(a.number);
            }
        }


        return null;
    }


    /** returns the balance of the latest booking in the account */
    public static BigDecimal getLatestBalance(int accountId) {

        // Ordering by date and then by id, both descending, makes the single row read the last
        // booking of the latest date.
        String sql = "SELECT FIRST 1 STAND FROM " + Booking.viewName + " WHERE ID_KONTO=" + accountId +
            " ORDER BY DATUM DESC, ID DESC";

        DbQuery rs = Main.getSecondaryConnection();

        rs.executeSqlLogged(sql);

        // An account without bookings gets a zero balance rather than null.
        if (rs.nextRow()) {
            return rs.getDecimal("STAND");
        } else {
            // no postings available
            return new BigDecimal(0);
        }
    }


    public static int getIdByNumber(int accountNumber) {

        // Zero, negative or unknown numbers all end as -1.
        Account account = Account.findByNumber(accountNumber, true);

        if (account != null) {
            return account.itemId;

        } else {
            return -1;
        }
    }


    @Override
    public final String toString() {

        // For example, number 42 with the name "Kasse" gives "0042  Kasse".
        return getNumberText() + "  " + name;
    }
    
    
    /**
     * A later put under the same id or number replaces the earlier object, so the most recently
     * loaded or saved instance wins.
     */
    private void cache() {
        cacheById.put(itemId, this);
        cacheByNumber.put(number, this);
    }


}
