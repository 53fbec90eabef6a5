/*
 * Reads the group-to-subgroup links and walks them as a graph. Each of the three walks starts from
 * one query. It then repeatedly queries all ids collected so far and appends ids not yet in the
 * list, until a pass adds nothing. getSubgroupIds and getSubgroupIdsWithSelf follow links down to
 * subgroups, while getGroupIdsForCylinder follows them up to parent groups. Each walk reuses one
 * DbQuery from Main.getSecondaryConnection and reads every row of a query before it runs the next.
 */
package app.locking;

import Control.Main;
import Control.data.DbQuery;
import Tools.NumberParser;

import java.util.ArrayList;

/** Zuordnungs-Datensatz (SV_GRUPPE_UNTERGRUPPE). */
public final class GroupSubgroup {
    public int rowId;
    public int groupId;
    public int subgroupId;

    public GroupSubgroup() {}

    /** Ermittelt die Zeile zu Gruppe/Untergruppe und loescht sie. */
    public final void delete() {
        String sql;

        // Looks the row up by the group/subgroup pair; if nothing matches, the catch below leaves
        // rowId as it was.
        sql = "SELECT * FROM " + "SV_V_GRUPPE_UNTERGRUPPE WHERE " +
              "ID_GRUPPE=" + groupId + " AND " + "ID_UNTERGRUPPE=" +
              subgroupId;

        try {
            rowId = ( (GroupSubgroup) runQuery(sql).get(0)).rowId;
        } catch (Exception ex) {}

        DbQuery.displayMessage("SV_GRUPPE_UNTERGRUPPE", rowId);
        rowId = 0;
    }

    /**
     * The two text columns are read and their values discarded; only the ids end up in the
     * objects.
     */
    private static ArrayList runQuery(String query) {
        DbQuery dbq;
        ArrayList retval;
        GroupSubgroup gs;

        dbq = Main.getSecondaryConnection();
        dbq.executeSqlLogged(query);

        retval = new ArrayList();

        while (dbq.nextRow()) {
            gs = new GroupSubgroup();
            gs.rowId = dbq.getIntField("ID");
            gs.groupId = dbq.getPositiveInt("ID_GRUPPE");
            gs.subgroupId = dbq.getPositiveInt(
                    "ID_UNTERGRUPPE");
            dbq.getText("BEZEICHNUNG");
            dbq.getText("BEMERKUNGEN");
            retval.add(gs);
        }

        return retval;
    }

    /**
     * The list from runQuery holds only GroupSubgroup objects, so it is returned under the typed
     * signature.
     */
    public static ArrayList<GroupSubgroup> listByGroup(int groupId) {
        String sql;

        sql = "SELECT * FROM SV_V_GRUPPE_UNTERGRUPPE WHERE " +
              "ID_GRUPPE=" + groupId;
        return runQuery(sql);
    }

    /**
     * Liefert alle Untergruppen-IDs der Schliessgruppen eines Schluessels,
     * rekursiv ueber weitere Untergruppen erweitert.
     */
    public static ArrayList getSubgroupIds(int keyId) {
        String sql;
        DbQuery dbq;
        Integer intObj;
        ArrayList list;
        boolean isModified;
        String strIds;

        // Seeds the walk with the subgroups of every lock group assigned to the key. The key's own
        // lock groups are not added unless they are themselves subgroups of one of them.
        sql =
                "SELECT SG.ID_UNTERGRUPPE FROM SV_GRUPPE_UNTERGRUPPE SG " +
                "WHERE SG.ID_GRUPPE IN ( SELECT SSG.ID_SCHLIESSGRUPPE " +
                "FROM SV_SCHLUESSEL_SCHLIESSGRUPPE SSG " +
                "WHERE SSG.ID_SCHLUESSEL=" + keyId + ")";

        dbq = Main.getSecondaryConnection();
        dbq.executeSqlLogged(sql);
        list = new ArrayList();

        // This first pass adds every row unfiltered, so duplicates or non-positive ids from it
        // stay in the list; only the later passes skip known and non-positive ids.
        while (dbq.nextRow()) {
            list.add(dbq.getIntField("ID_UNTERGRUPPE"));
        }

        // Each pass re-queries every id collected so far, not only the new ones. Since an id is
        // added only when it is positive and absent, and the ids are finite, the loop ends even if
        // the links form a cycle. Example: key 5 in group 10, links 10→20 and 20→30. The seed is
        // [20]; pass one finds 30 and adds it; pass two over (20, 30) adds nothing, so [20, 30] is
        // returned.
        do {
            isModified = false;
            strIds = NumberParser.join(list,
                    ", ", false);

            // Stops before an empty IN () clause would be sent.
            if (strIds.isEmpty()) {
                break;
            }

            sql = "SELECT SG.ID_UNTERGRUPPE FROM SV_GRUPPE_UNTERGRUPPE SG " +
                  "WHERE ID_GRUPPE IN (" + strIds + ")";
            dbq.executeSqlLogged(sql);

            while (dbq.nextRow()) {
                intObj = dbq.getIntField(
                        "ID_UNTERGRUPPE");

                if (!list.contains(intObj) && (intObj.intValue() > 0)) {
                    list.add(intObj);
                    isModified = true;
                }
            }
        } while (isModified == true);

        return list;
    }

    /**
     * Liefert die Gruppe selbst und alle ihre Untergruppen (rekursiv).
     */
    public static ArrayList getSubgroupIdsWithSelf(int groupId) {
        String sql;
        DbQuery dbq;
        Integer intObj;
        ArrayList list;
        boolean isModified;
        String strIds;

        sql =
                "SELECT sg.ID_UNTERGRUPPE FROM SV_GRUPPE_UNTERGRUPPE sg " +
                "WHERE sg.ID_GRUPPE=" + groupId;

        dbq = Main.getSecondaryConnection();
        dbq.executeSqlLogged(sql);
        list = new ArrayList();
        // The start group comes first, so the result holds it even without links. Example: group 7
        // with no subgroups gives [7], and the single pass over (7) adds nothing.
        list.add(Integer.valueOf(groupId));

        while (dbq.nextRow()) {
            list.add(dbq.getIntField("ID_UNTERGRUPPE"));
        }

        do {
            isModified = false;
            strIds = NumberParser.join(list,
                    ", ", false);

            if (strIds.isEmpty()) {
                break;
            }

            sql = "SELECT SG.ID_UNTERGRUPPE FROM SV_GRUPPE_UNTERGRUPPE SG " +
                  "WHERE ID_GRUPPE IN (" + strIds + ")";
            dbq.executeSqlLogged(sql);

            while (dbq.nextRow()) {
                intObj = dbq.getIntField(
                        "ID_UNTERGRUPPE");

                if (!list.contains(intObj) && (intObj.intValue() > 0)) {
                    list.add(intObj);
                    isModified = true;
                }
            }
        } while (isModified == true);

        return list;
    }

    /**
     * Liefert alle uebergeordneten Gruppen-IDs der Schliessgruppen eines
     * Zylinders, rekursiv nach oben erweitert.
     */
    public static ArrayList getGroupIdsForCylinder(int cylinderId) {
        String sql;
        DbQuery dbq;
        Integer int_obj;
        ArrayList list;
        boolean isModified;
        String strIds;

        // Seeds the walk with the parents of the cylinder's lock groups. The lock groups
        // themselves are not included unless they are parents of one another.
        sql =
                "SELECT SG.ID_GRUPPE FROM SV_GRUPPE_UNTERGRUPPE SG " +
                "WHERE SG.ID_UNTERGRUPPE IN ( " +
                "SELECT ZSG.ID_SCHLIESSGRUPPE " +
                "FROM SV_ZYLINDER_SCHLIESSGRUPPE ZSG " +
                "WHERE ZSG.ID_ZYLINDER=" + cylinderId + ")";

        dbq = Main.getSecondaryConnection();
        dbq.executeSqlLogged(sql);
        list = new ArrayList();

        while (dbq.nextRow()) {
            list.add(dbq.getIntField("ID_GRUPPE"));
        }

        do {
            isModified = false;
            strIds = NumberParser.join(list,
                    ", ", false);

            if (strIds.isEmpty()) {
                break;
            }

            // Runs in the opposite direction to the subgroup walks: it selects ID_GRUPPE where
            // ID_UNTERGRUPPE is already in the list, climbing one level per pass.
            sql = "SELECT SG.ID_GRUPPE FROM SV_GRUPPE_UNTERGRUPPE SG " +
                  "WHERE ID_UNTERGRUPPE IN (" + strIds + ")";
            dbq.executeSqlLogged(sql);

            while (dbq.nextRow()) {
                int_obj = dbq.getIntField("ID_GRUPPE");

                if (!list.contains(int_obj) && (int_obj.intValue() > 0)) {
                    list.add(int_obj);
                    isModified = true;
                }
            }
        } while (isModified == true);

        return list;
    }
}
