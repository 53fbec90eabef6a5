/*
 * Holds where a key is stored: a cabinet, a hook number and the current count on that hook, one
 * row per key and cabinet in SV_Ablage. save writes all four fields through InsertUpdateQuery and
 * stores the returned id. Unlike the link classes, reads query the table itself, not a view,
 * through runQuery. The lookups by cabinet and key use only the first matching row and fall back
 * to null, "" or -1 when there is none.
 */
package app.locking;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import java.util.ArrayList;

/** Ablage-Datensatz (SV_Ablage). */
public final class KeyStorage {
    public int rowId;
    public int keyId;
    public int cabinetId;
    /**
     * Stored and read as text, not as a number.
     */
    public String hookNumber;
    public int hookedCount;

    public KeyStorage() {}

    /** Speichert den Datensatz und setzt rowId. */
    public final void save() {
        InsertUpdateQuery ins;
        ins = new InsertUpdateQuery(rowId, "SV_Ablage");

        ins.put("ID_SCHLUESSEL", keyId);
        ins.put("ID_SCHRANK", cabinetId);
        ins.put("HAKEN_NR", hookNumber);
        ins.put("AKTUELLE_ANZAHL_HAKEN", hookedCount);

        rowId = ins.getId();
    }

    /** Loescht den Datensatz aus der Datenbank. */
    public final void delete() {
        DbQuery.displayMessage("SV_Ablage", rowId);
        rowId = 0;
    }

    private static ArrayList runQuery(String sql) {
        DbQuery dbq;
        ArrayList results;
        KeyStorage ks;

        dbq = Main.getSecondaryConnection();
        dbq.executeSqlLogged(sql);

        results = new ArrayList();

        while (dbq.nextRow()) {
            ks = new KeyStorage();
            ks.rowId = dbq.getIntField("ID");
            // This class reads its ids with getIntField rather than getPositiveInt, as the link
            // classes do.
            ks.keyId = dbq.getIntField("ID_SCHLUESSEL");
            ks.cabinetId = dbq.getIntField("ID_SCHRANK");
            ks.hookNumber = dbq.getText("HAKEN_NR");
            ks.hookedCount = dbq.getIntField("AKTUELLE_ANZAHL_HAKEN");
            results.add(ks);
        }

        return results;
    }

    /**
     * Sucht eine KeyStorage-Zeile in Cabinet fuer gegebenen Schluessel.
     * @param cabinetId    ID des Schranks
     * @param keyId        ID des Schluessels
     * @return KeyStorage-Object oder null falls nicht gefunden
     */
    public static KeyStorage find(int cabinetId, int keyId) {
        String sql;
        ArrayList keyStorages;

        // Filters on both cabinet and key; if several rows match, find returns the first.
        sql = "SELECT * FROM SV_Ablage WHERE " +
              "ID_SCHRANK=" + cabinetId + " AND " +
              "ID_SCHLUESSEL=" + keyId;

        try {
            keyStorages = runQuery(sql);
            return (KeyStorage) keyStorages.get(0);
        } catch (Exception ex) {
            return null;
        }
    }

    /** Liefert die Hakennummer oder "" falls nicht gefunden bzw. bei negativen IDs. */
    public static String getHookNumber(int cabinetId, int keyId) {
        String sql = "";
        ArrayList keyStorages;

        // Negative ids return "" before any query runs, while 0 passes through to the query; for
        // example, getHookNumber(-1, 5) returns "" at once.
        if (keyId < 0) return (sql);
        if (cabinetId < 0) return (sql);

        sql = "SELECT * FROM SV_Ablage WHERE " +
              "ID_SCHRANK=" + cabinetId + " AND " + "ID_SCHLUESSEL=" +
              keyId;
        try {
            keyStorages = runQuery(sql);
            return ( ( (KeyStorage) keyStorages.get(0)).hookNumber);
        } catch (Exception ex) {
            return ( "");
        }
    }

    /** Liefert die aktuelle Anzahl am Haken oder -1 falls nicht gefunden. */
    public static int getHookedCount(int cabinetId, int keyId) {
        String sql;
        ArrayList keyStorages;

        // This method has no guard for negative ids, so it always queries.
        sql = "SELECT * FROM SV_Ablage WHERE " +
              "ID_SCHRANK=" + cabinetId + " AND " + "ID_SCHLUESSEL=" +
              keyId;
        try {
            keyStorages = runQuery(sql);
            return ( ( (KeyStorage) keyStorages.get(0)).hookedCount);
        } catch (Exception ex) {
            // -1 stands for no matching row or a failed query; a row that is found returns its
            // stored count as is.
            return ( -1);
        }
    }

    public static ArrayList listByKey(int keyId) {
        String sql;
        sql = "SELECT * FROM SV_Ablage WHERE ID_SCHLUESSEL = " + keyId;
        return runQuery(sql);
    }

    /**
     * Returns every storage row of one cabinet, or an empty list.
     */
    public static ArrayList listByCabinet(int cabinetId) {
        String sql;
        sql = "SELECT * FROM SV_Ablage WHERE ID_SCHRANK = " + cabinetId;
        return runQuery(sql);
    }
}
