/*
 * Links keys to doors. save, delete and the finders work on the direct link table
 * SV_SCHLUESSEL_TUER and its view. listDoorsForKey computes the doors a key reaches through
 * cylinders, using GroupSubgroup.getSubgroupIds for the subgroups of the key's lock groups.
 * findDoorNames merges computed and direct links into unique door ids and turns them into names
 * through Door.findByIds.
 */
package app.locking;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Tools.NumberParser;

import java.util.ArrayList;

/**
 * Zuordnungsobjekt Schluessel -> Tuer.
 */
public final class KeyDoor {

    public int rowId;
    public int keyId;
    public int doorId;

    public KeyDoor() {}

    /**
     * Speichert den Datensatz und setzt rowId.
     */
    public final void save() {
        InsertUpdateQuery ins;
        ins = new InsertUpdateQuery(rowId, "SV_SCHLUESSEL_TUER");
        ins.put("ID_SCHLUESSEL", keyId);
        ins.put("ID_TUER", doorId);
        rowId = ins.getId();
    }

    /**
     * Loescht den Datensatz aus der Datenbank.
     */
    public final void delete() {
        String sql;
        // Resolves rowId from the key/door pair; if no row matches, the catch leaves rowId
        // unchanged before it is passed on.
        sql = "SELECT * FROM SV_V_SCHLUESSEL_TUER WHERE " +
              "ID_SCHLUESSEL=" + keyId + " AND " +
              "ID_TUER=" + doorId;

        try {
            rowId = ((KeyDoor) runQuery(sql).get(0)).rowId;
        } catch (Exception ex) {
        }

        DbQuery.displayMessage("SV_SCHLUESSEL_TUER", rowId);
        rowId = 0;
    }

    /**
     * Runs query on the secondary connection and builds one object per row; the two name columns
     * are read and discarded.
     */
    private static ArrayList runQuery(String query) {
        DbQuery dbq;
        ArrayList retval;
        KeyDoor row;

        dbq = Main.getSecondaryConnection();
        dbq.executeSqlLogged(query);

        retval = new ArrayList();
        while (dbq.nextRow()) {
            row = new KeyDoor();
            row.rowId = dbq.getIntField("ID");
            row.keyId = dbq.getPositiveInt("ID_SCHLUESSEL");
            row.doorId = dbq.getPositiveInt("ID_TUER");
            // Extra-Felder (nicht persistiert)
            dbq.getText("BEZ_TUER");
            dbq.getText("BEZ_SCHLUESSEL");
            retval.add(row);
        }

        return retval;
    }

    /**
     * Gives back the first row with this ID, or null when there is none or the query fails.
     */
    public static KeyDoor find(int id) {
        String sql;
        ArrayList rows;
        sql = "SELECT * FROM SV_V_SCHLUESSEL_TUER WHERE " + "ID=" + id;
        try {
            rows = runQuery(sql);
            return (KeyDoor) rows.get(0);
        } catch (Exception ex) {
            return null;
        }
    }

    public static ArrayList listAll() {
        String sql;
        sql = "SELECT * FROM SV_V_SCHLUESSEL_TUER";
        return runQuery(sql);
    }

    public static ArrayList listByKey(int keyId) {
        String sql;
        sql = "SELECT * FROM SV_V_SCHLUESSEL_TUER WHERE " + "ID_SCHLUESSEL=" + keyId;
        return runQuery(sql);
    }

    /**
     * Liefert alle Tueren, die ein gegebener Schluessel passt.
     *
     * Berechnet Tueren ueber Zylindergruppen (inkl. Untergruppen) und
     * direkte Schluessel-Zylinder-Zuordnung.
     */
    public static ArrayList listDoorsForKey(int keyId) {
        String groupIdStr;
        String sql;
        DbQuery dbq;
        ArrayList doors;
        KeyDoor key;
        ArrayList subgroupIds;

        // These subgroup ids widen the lock-group condition below beyond the groups the key is
        // assigned to directly.
        subgroupIds = GroupSubgroup.getSubgroupIds(keyId);
        groupIdStr = NumberParser.join(subgroupIds, ", ", true);

        // Selects doors whose cylinder belongs to a lock group of the key, or to one of its
        // subgroups, or is linked to the key directly. The UNION sits inside the IN subquery, so
        // the door IDs are not deduplicated by it. keyId is echoed as a constant column so every
        // row carries it.
        sql =
            " SELECT " + keyId + " as ID_SCHLUESSEL, " +
            "T.ID AS ID_TUER FROM SV_TUEREN" +
            " T WHERE T.ID_ZYLINDER IN (" +
            " SELECT SG.ID_ZYLINDER FROM SV_ZYLINDER_SCHLIESSGRUPPE" +
            " SG WHERE SG.ID_SCHLIESSGRUPPE IN (" +
            " SELECT SGS.ID_SCHLIESSGRUPPE FROM SV_SCHLUESSEL_SCHLIESSGRUPPE" +
            " SGS WHERE SGS.ID_SCHLUESSEL=" + keyId + " ) OR" +
            " SG.ID_SCHLIESSGRUPPE IN (" + groupIdStr + ") UNION" +
            " SELECT ZYL.ID_ZYLINDER FROM SV_SCHLUESSEL_ZYLINDER" +
            " ZYL WHERE ZYL.ID_SCHLUESSEL=" + keyId + " )";

        dbq = Main.getSecondaryConnection();
        dbq.executeSqlLogged(sql);

        doors = new ArrayList();
        // These objects come from the computed query, not the link table, so rowId stays 0 and
        // they cannot be resolved by find.
        while (dbq.nextRow()) {
            key = new KeyDoor();
            key.keyId = dbq.getIntField("ID_SCHLUESSEL");
            key.doorId = dbq.getIntField("ID_TUER");
            doors.add(key);
        }

        return doors;
    }

    public static ArrayList listByDoor(int doorId) {
        String sql;
        sql = "SELECT * FROM SV_V_SCHLUESSEL_TUER WHERE " + "ID_TUER=" + doorId;
        return runQuery(sql);
    }

    /**
     * Bezeichnungen aller Tueren, die der Schluessel schliesst: ueber Zylinder und Zylindergruppen
     * (listDoorsForKey) und direkt zugeordnet (listByKey), jede Tuer einmal.
     */
    public static ArrayList findDoorNames(int keyId) {
        ArrayList doorIds = new ArrayList();
        // Computed links come first and direct links are appended, so door ids keep that
        // first-seen order.
        ArrayList links = listDoorsForKey(keyId);
        links.addAll(listByKey(keyId));
        for (Object o : links) {
            Integer doorId = ((KeyDoor) o).doorId;
            // doorId is boxed, so contains compares by value and each door id is kept once.
            if (!doorIds.contains(doorId))
                doorIds.add(doorId);
        }
        ArrayList names = new ArrayList();
        // Returns before Door.findByIds is called when the key reaches no door.
        if (doorIds.isEmpty())
            return names;
        for (Object door : Door.findByIds(doorIds))
            names.add(door.toString());
        return names;
    }
}
