/*
 * Maps rows of the building-to-lock-system link table to objects that hold a row id and the two
 * linked ids. save hands both ids to InsertUpdateQuery under the current rowId and stores the id
 * it returns. The static finders build a SELECT on the view SV_V_GEBAEUDE_SCHLIESSANLAGE and pass
 * it to runQuery, which turns each result row into one object. delete works on rowId alone, so
 * rowId must first be set by save or by a finder.
 */
package app.locking;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import java.util.ArrayList;

/** Zuordnungs-Datensatz (SV_GEBAEUDE_SCHLIESSANLAGE). */
public final class BuildingLockSystem {
    /**
     * Set by save or runQuery and reset to 0 by delete.
     */
    public int rowId;
    public int buildingId;
    public int lockSystemId;

    public BuildingLockSystem() {}

    /** Speichert den Datensatz und setzt rowId. */
    public final void save() {
        InsertUpdateQuery ins;
        ins = new InsertUpdateQuery(rowId, "SV_GEBAEUDE_SCHLIESSANLAGE");

        ins.put("ID_GEBAEUDE", buildingId);
        ins.put("ID_SCHLIESSANLAGE", lockSystemId);

        rowId = ins.getId();
    }

    /** Loescht den Datensatz aus der Datenbank. */
    public final void delete() {
        // Only rowId is passed on here; the two linked ids are not used to look the row up, so an
        // object built by hand with rowId 0 passes 0.
        DbQuery.displayMessage("SV_GEBAEUDE_SCHLIESSANLAGE", rowId);
        rowId = 0;
    }

    /**
     * Runs sql on the secondary connection and builds one object per result row, in the order the
     * rows come back; no rows give an empty list.
     */
    private static ArrayList runQuery(String sql) {
        DbQuery dbq;
        ArrayList results;
        BuildingLockSystem bls;

        dbq = Main.getSecondaryConnection();
        dbq.executeSqlLogged(sql);

        results = new ArrayList();

        while (dbq.nextRow()) {
            bls = new BuildingLockSystem();
            bls.rowId = dbq.getIntField("ID");
            bls.buildingId = dbq.getPositiveInt("ID_GEBAEUDE");
            bls.lockSystemId = dbq.getPositiveInt("ID_SCHLIESSANLAGE");
            // Zusatzfelder werden nur gelesen (nicht gespeichert)
            dbq.getText("BEZ_GEBAEUDE");
            dbq.getText("BEZ_SCHLIESSANLAGE");
            results.add(bls);
        }

        return results;
    }

    /**
     * Returns the first matching row. An empty result makes get(0) throw, and the catch turns
     * that, or any failure of the query, into null.
     */
    public static BuildingLockSystem find(int id) {
        String sql;
        ArrayList rows;

        sql = "SELECT * FROM SV_V_GEBAEUDE_SCHLIESSANLAGE WHERE ID=" +
              id;

        try {
            rows = runQuery(sql);
            return (BuildingLockSystem) rows.get(0);
        } catch (Exception ex) {
            return null;
        }
    }

    public static ArrayList listAll() {
        String sql;
        sql = "SELECT * FROM SV_V_GEBAEUDE_SCHLIESSANLAGE";
        return runQuery(sql);
    }

    /**
     * Like listByLockSystem, this filters the view on one linked id and returns every matching
     * link, possibly none.
     */
    public static ArrayList listByBuilding(int buildingId) {
        String sql;
        sql = "SELECT * FROM SV_V_GEBAEUDE_SCHLIESSANLAGE " +
              "WHERE ID_GEBAEUDE=" + buildingId;
        return runQuery(sql);
    }

    public static ArrayList listByLockSystem(int lockSystemId) {
        String sql;
        sql = "SELECT * FROM SV_V_GEBAEUDE_SCHLIESSANLAGE " +
              "WHERE ID_SCHLIESSANLAGE=" + lockSystemId;
        return runQuery(sql);
    }
}
