/*
 * Maps rows of the key-to-lock-group link table to objects that hold a row id, keyId and
 * lockGroupId. save writes both ids through InsertUpdateQuery and records the returned id. The
 * finders and lists read the view SV_V_SCHLUESSEL_SCHLIESSGRUPPE through runQuery. delete first
 * resolves the row id from the key/lock-group pair, so an object needs only the two linked ids.
 */
package app.locking;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import java.util.ArrayList;

/** Zuordnungs-Datensatz (SV_SCHLUESSEL_SCHLIESSGRUPPE). */
public final class KeyLockGroup {
    public int rowId;
    public int keyId;
    public int lockGroupId;

    public KeyLockGroup() {}

    /** Speichert den Datensatz und setzt rowId. */
    public final void save() {
        InsertUpdateQuery ins;
        ins = new InsertUpdateQuery(rowId, "SV_SCHLUESSEL_SCHLIESSGRUPPE");

        ins.put("ID_SCHLUESSEL", keyId);
        ins.put("ID_SCHLIESSGRUPPE", lockGroupId);

        rowId = ins.getId();
    }

    /** Loescht den Datensatz aus der Datenbank. */
    public final void delete() {
        String sql;

        // Matches on both linked ids; when more than one row matches, the first is used.
        sql = "SELECT * FROM SV_V_SCHLUESSEL_SCHLIESSGRUPPE WHERE " +
              "ID_SCHLUESSEL=" + keyId + " AND " + "ID_SCHLIESSGRUPPE=" +
              lockGroupId;

        // If the pair is not found, get(0) throws and the swallowed exception leaves the previous
        // rowId, possibly 0, in place.
        try {
            rowId = ( (KeyLockGroup) runQuery(sql).get(0)).rowId;
        } catch (Exception ex) {}

        DbQuery.displayMessage("SV_SCHLUESSEL_SCHLIESSGRUPPE", rowId);
        rowId = 0;
    }

    /**
     * Executes sql on the secondary connection and creates one object per row; zero rows return an
     * empty list.
     */
    private static ArrayList runQuery(String sql) {
        DbQuery dbq;
        ArrayList results;
        KeyLockGroup klg;

        dbq = Main.getSecondaryConnection();
        dbq.executeSqlLogged(sql);

        results = new ArrayList();

        while (dbq.nextRow()) {
            klg = new KeyLockGroup();
            klg.rowId = dbq.getIntField("ID");
            klg.keyId = dbq.getPositiveInt("ID_SCHLUESSEL");
            klg.lockGroupId = dbq.getPositiveInt(
                    "ID_SCHLIESSGRUPPE");
            // Zusatzfelder werden nur gelesen (nicht gespeichert)
            dbq.getText("BEZ_SCHLUESSEL");
            dbq.getText("BEZ_SCHLIESSGRUPPE");
            results.add(klg);
        }

        return results;
    }

    /**
     * Returns the first row with this ID, or null when the result is empty or the query throws.
     */
    public static KeyLockGroup find(int id) {
        String sql;
        ArrayList rows;

        sql = "SELECT * FROM SV_V_SCHLUESSEL_SCHLIESSGRUPPE WHERE ID=" +
              id;

        try {
            rows = runQuery(sql);
            return (KeyLockGroup) rows.get(0);
        } catch (Exception ex) {
            return null;
        }
    }

    public static ArrayList listByKey(int keyId) {
        String sql;

        sql = "SELECT * FROM SV_V_SCHLUESSEL_SCHLIESSGRUPPE WHERE " +
              "ID_SCHLUESSEL=" + keyId;
        return runQuery(sql);
    }

    /**
     * Lists every key assigned directly to the lock group, which may be none.
     */
    public static ArrayList listByLockGroup(int lockGroupId) {
        String sql;

        sql = "SELECT * FROM SV_V_SCHLUESSEL_SCHLIESSGRUPPE WHERE " +
              "ID_SCHLIESSGRUPPE=" + lockGroupId;
        return runQuery(sql);
    }
}
