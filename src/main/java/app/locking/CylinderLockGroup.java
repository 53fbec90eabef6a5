/*
 * Maps rows of the cylinder-to-lock-group link table to objects that hold a row id and the two
 * linked ids. save writes both ids through InsertUpdateQuery and keeps the returned id. The
 * finders and lists query the view SV_V_ZYLINDER_SCHLIESSGRUPPE through runQuery. delete first
 * looks up the row id by the pair of ids, so an object only needs cylinderId and lockGroupId set
 * before it is deleted.
 */
package app.locking;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import java.util.ArrayList;

/** Zuordnungs-Datensatz (SV_ZYLINDER_SCHLIESSGRUPPE). */
public final class CylinderLockGroup {
    public int rowId;
    public int cylinderId;
    public int lockGroupId;

    public CylinderLockGroup() {}

    /** Speichert den Datensatz und setzt rowId. */
    public final void save() {
        InsertUpdateQuery ins;
        ins = new InsertUpdateQuery(rowId, "SV_ZYLINDER_SCHLIESSGRUPPE");

        ins.put("ID_ZYLINDER", cylinderId);
        ins.put("ID_SCHLIESSGRUPPE", lockGroupId);

        rowId = ins.getId();
    }

    /** Loescht den Datensatz aus der Datenbank. */
    public final void delete() {
        String sql;

        // Matches the row by the id pair rather than by rowId, so objects built by hand without a
        // row id still reach the right row.
        sql =
                "SELECT * FROM SV_V_ZYLINDER_SCHLIESSGRUPPE WHERE " +
                "ID_ZYLINDER=" + cylinderId + " AND " +
                "ID_SCHLIESSGRUPPE=" + lockGroupId;

        // If no row matches, get(0) throws, the empty catch keeps the old rowId, and that value is
        // passed on unchanged. For example, a hand-built object with rowId 0 and no matching pair
        // passes 0.
        try {
            rowId = ( (CylinderLockGroup) runQuery(sql).get(0)).rowId;
        } catch (Exception ex) {}

        DbQuery.displayMessage("SV_ZYLINDER_SCHLIESSGRUPPE", rowId);
        rowId = 0;
    }

    /**
     * Executes sql on the secondary connection and maps each row to a new object; an empty result
     * gives an empty list.
     */
    private static ArrayList runQuery(String sql) {
        DbQuery dbq;
        ArrayList results;
        CylinderLockGroup czlg;

        dbq = Main.getSecondaryConnection();
        dbq.executeSqlLogged(sql);

        results = new ArrayList();

        while (dbq.nextRow()) {
            czlg = new CylinderLockGroup();
            czlg.rowId = dbq.getIntField("ID");
            czlg.cylinderId = dbq.getPositiveInt("ID_ZYLINDER");
            czlg.lockGroupId = dbq.getPositiveInt(
                    "ID_SCHLIESSGRUPPE");
            // Zusatzfelder werden nur gelesen (nicht gespeichert)
            dbq.getText("BEZ_ZYLINDER");
            dbq.getText("BEZ_SCHLIESSGRUPPE");
            results.add(czlg);
        }

        return results;
    }

    /**
     * Yields the first matching row, or null when the result is empty or the query fails.
     */
    public static CylinderLockGroup find(int id) {
        String sql;
        ArrayList rows;

        sql = "SELECT * FROM SV_V_ZYLINDER_SCHLIESSGRUPPE WHERE ID=" +
              id;

        try {
            rows = runQuery(sql);
            return (CylinderLockGroup) rows.get(0);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Lists every link of one cylinder; the list is empty when none exist.
     */
    public static ArrayList listByCylinder(int cylinderId) {
        String sql;

        sql = "SELECT * FROM SV_V_ZYLINDER_SCHLIESSGRUPPE WHERE " +
              "ID_ZYLINDER=" + cylinderId;
        return runQuery(sql);
    }

    public static ArrayList listByLockGroup(int lockGroupId) {
        String sql;

        sql = "SELECT * FROM SV_V_ZYLINDER_SCHLIESSGRUPPE WHERE " +
              "ID_SCHLIESSGRUPPE=" + lockGroupId;
        return runQuery(sql);
    }
}
