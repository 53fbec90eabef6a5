/*
 * Maps rows of the key-to-cylinder link table to objects that hold a row id, keyId and cylinderId.
 * save writes both ids through InsertUpdateQuery and takes back the row id. The finders and lists
 * query the view SV_V_SCHLUESSEL_ZYLINDER via runQuery. delete resolves the row id from the
 * key/cylinder pair before passing it on, so only the two linked ids need to be set.
 */
package app.locking;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import java.util.ArrayList;

/** Zuordnungs-Datensatz (SV_SCHLUESSEL_ZYLINDER). */
public final class KeyCylinder {
    public int rowId;
    public int keyId;
    public int cylinderId;

    public KeyCylinder() {}

    /** Speichert den Datensatz und setzt rowId. */
    public final void save() {
        InsertUpdateQuery ins;
        ins = new InsertUpdateQuery(rowId, "SV_SCHLUESSEL_ZYLINDER");

        ins.put("ID_SCHLUESSEL", keyId);
        ins.put("ID_ZYLINDER", cylinderId);

        rowId = ins.getId();
    }

    /** Loescht den Datensatz aus der Datenbank. */
    public final void delete() {
        String sql;

        // Finds the row by both linked ids; when several match, the first one returned wins.
        sql = "SELECT * FROM SV_V_SCHLUESSEL_ZYLINDER WHERE " + "ID_SCHLUESSEL=" +
                keyId + " AND " + "ID_ZYLINDER=" + cylinderId;

        // With no match, the exception from get(0) is swallowed and the existing rowId, possibly
        // 0, is used.
        try {
            rowId = ( (KeyCylinder) runQuery(sql).get(0)).rowId;
        } catch (Exception ex) {}

        DbQuery.displayMessage("SV_SCHLUESSEL_ZYLINDER", rowId);
        rowId = 0;
    }

    /**
     * Runs sql on the secondary connection and wraps each result row in a new object; an empty
     * result yields an empty list.
     */
    private static ArrayList runQuery(String sql) {
        DbQuery dbq;
        ArrayList results;
        KeyCylinder kc;

        dbq = Main.getSecondaryConnection();
        dbq.executeSqlLogged(sql);

        results = new ArrayList();

        while (dbq.nextRow()) {
            kc = new KeyCylinder();
            kc.rowId = dbq.getIntField("ID");
            kc.keyId = dbq.getPositiveInt("ID_SCHLUESSEL");
            kc.cylinderId = dbq.getPositiveInt("ID_ZYLINDER");
            // Zusatzfelder werden nur gelesen (nicht gespeichert)
            dbq.getText("BEZ_SCHLUESSEL");
            dbq.getText("BEZ_ZYLINDER");
            results.add(kc);
        }

        return results;
    }

    /**
     * Returns the first row whose ID equals id, or null if there is none or the query fails.
     */
    public static KeyCylinder find(int id) {
        String sql;
        ArrayList rows;

        sql = "SELECT * FROM SV_V_SCHLUESSEL_ZYLINDER WHERE ID=" +
              id;

        try {
            rows = runQuery(sql);
            return (KeyCylinder) rows.get(0);
        } catch (Exception ex) {
            return null;
        }
    }

    public static ArrayList listByKey(int keyId) {
        String sql;

        sql = "SELECT * FROM SV_V_SCHLUESSEL_ZYLINDER WHERE " +
              "ID_SCHLUESSEL=" + keyId;
        return runQuery(sql);
    }

    /**
     * Returns every key linked directly to the cylinder, or an empty list.
     */
    public static ArrayList listByCylinder(int cylinderId) {
        String sql;

        sql = "SELECT * FROM SV_V_SCHLUESSEL_ZYLINDER WHERE " +
              "ID_ZYLINDER=" + cylinderId;
        return runQuery(sql);
    }
}
