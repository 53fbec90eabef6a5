/*
 * Maps rows of the key deadline table to objects holding key, contact, issue and return dates,
 * remarks, a count and the key's name. save writes every field except keyName through
 * InsertUpdateQuery and stores the returned id. All reads go through runQuery against the view
 * SV_V_FRISTEN, which also supplies the key and contact names. Unlike the link classes, this class
 * has no delete.
 */
package app.locking;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import java.util.ArrayList;
import java.util.Calendar;

/** Datensatz einer Frist fuer einen Schluessel (SV_FRISTEN). */
public final class KeyDeadline {
    public int rowId;
    public int keyId;
    public int contactId;
    /**
     * Both dates come from getCalendarObject on read and are passed to InsertUpdateQuery with the
     * extra true argument on save.
     */
    public Calendar issueDate;
    public Calendar returnDate;
    public String remarks;
    public int count;
    /**
     * Filled only from the view's BEZ_SCHLUESSEL column; save does not write it.
     */
    public String keyName;

    public KeyDeadline() {}

    /** Speichert den Datensatz und setzt rowId. */
    public final void save() {
        InsertUpdateQuery ins;
        ins = new InsertUpdateQuery(rowId, "SV_FRISTEN");

        ins.put("ID_SCHLUESSEL", keyId);
        ins.put("ID_KONTAKT", contactId);
        ins.put("DATUM_AUSGABE", issueDate, true);
        ins.put("DATUM_RUECKGABE", returnDate, true);
        ins.put("BEMERKUNGEN", remarks);
        ins.put("ANZAHL", count);

        rowId = ins.getId();
    }

    /**
     * Executes sql on the secondary connection and maps each row to a KeyDeadline; the contact
     * columns are read but not kept.
     */
    private static ArrayList runQuery(String sql) {
        DbQuery dbq;
        ArrayList results;
        KeyDeadline keyDlnObj;

        dbq = Main.getSecondaryConnection();
        dbq.executeSqlLogged(sql);

        results = new ArrayList();

        while (dbq.nextRow()) {
            keyDlnObj = new KeyDeadline();
            keyDlnObj.rowId = dbq.getIntField("ID");
            keyDlnObj.keyId = dbq.getPositiveInt("ID_SCHLUESSEL");
            keyDlnObj.contactId = dbq.getPositiveInt("ID_KONTAKT");
            keyDlnObj.issueDate = dbq.getCalendarObject("DATUM_AUSGABE");
            keyDlnObj.returnDate = dbq.getCalendarObject(
                    "DATUM_RUECKGABE");
            keyDlnObj.remarks = dbq.getText("BEMERKUNGEN");
            keyDlnObj.count = dbq.getIntField("ANZAHL");
            keyDlnObj.keyName = dbq.getText("BEZ_SCHLUESSEL");
            // Zusatzfelder aus View (nicht gespeichert)
            dbq.getText("BEZ_KONTAKT");
            dbq.getText("NR_KONTAKT");
            results.add(keyDlnObj);
        }

        return results;
    }

    /** Liefert die Frist mit der gegebenen ID oder null. */
    public static KeyDeadline find(int rowId) {
        String sql;
        ArrayList rows;

        // The lookup goes through the view, so keyName is filled on the returned object.
        sql = "SELECT * FROM SV_V_FRISTEN WHERE ID=" + rowId;

        try {
            rows = runQuery(sql);
            return (KeyDeadline) rows.get(0);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * No ORDER BY, so the row order is whatever the database returns.
     */
    public static ArrayList<KeyDeadline> listAll() {
        String sql;
        sql = "SELECT * FROM SV_V_FRISTEN";
        return runQuery(sql);
    }

    public static ArrayList<KeyDeadline> listByKey(int keyId) {
        String sql;

        sql = "SELECT * FROM SV_V_FRISTEN WHERE ID_SCHLUESSEL = " + keyId;
        return runQuery(sql);
    }

    public static ArrayList<KeyDeadline> listByContact(int contactId) {
        String sql;

        sql = "SELECT * FROM SV_V_FRISTEN WHERE ID_KONTAKT = " +
              contactId;
        return runQuery(sql);
    }

    /** Fristen eines Kontakts fuer einen Schluessel, nach Rueckgabedatum sortiert. */
    public static ArrayList<KeyDeadline> listByContactAndKey(int contactId,
            int keyId) {
        String sql;

        // Deadlines with no return date sort after all dated ones because of nulls last; for
        // example, null, 3 May and 1 May come back as 1 May, 3 May, null.
        sql = "SELECT * FROM SV_V_FRISTEN WHERE ID_KONTAKT= " +
              contactId + " AND ID_SCHLUESSEL= " + keyId +
              " order by datum_rueckgabe asc nulls last";
        return runQuery(sql);
    }
}
