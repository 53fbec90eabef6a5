/*
 * Stores per-day absence entries of an employee in DP_ABWESENHEIT and maps absence type codes to a
 * label and a colour. save first looks up the row for the same date and employee through
 * findByDateAndEmployee, which builds the SQL with QueryBuilder and reads rows in queryFirst. A
 * type code of zero or below removes the found row instead of writing one. The label and colour
 * maps are static, filled lazily by initTypes on the first call to colorOf or labelOf, and shared
 * by all callers.
 */
package app.model.employee;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import Tools.QueryBuilder;

public final class Absence {

    public Absence() {
    }

    /**
     * Row id, 0 until the entry has been read from or written to the table.
     */
    private int recordId;
    public java.util.Calendar date;
    public int typeCode;
    public int employeeId;

    public final void save() {
        final Absence existing = findByDateAndEmployee(date, employeeId);
        if (existing != null) {
            // A non-positive type means no absence for that day, so the found row is deleted and
            // recordId reset to 0.
            if (typeCode <= 0) {
                DbQuery.deleteRecord("DP_ABWESENHEIT", existing.recordId);
                recordId = 0;
                return;
            }
            // The saver below is given the found row's id rather than whatever recordId held
            // before.
            recordId = existing.recordId;
        }

        // Reached when no row exists and there is nothing to store.
        if (typeCode <= 0) {
            return;
        }
        final InsertUpdateQuery saver = new InsertUpdateQuery(recordId, "DP_ABWESENHEIT");
        saver.put("ID_MITARBEITER", Integer.valueOf(employeeId));
        saver.put("TYP", Integer.valueOf(typeCode));
        saver.put("DATUM", (Object) date);
        recordId = saver.getId();
    }

    public static Absence findByDateAndEmployee(java.util.Calendar date, int employeeId) {
        final QueryBuilder finder = new QueryBuilder("DP_ABWESENHEIT");
        finder.addComparison("DATUM", "=", date);
        finder.addComparison("ID_MITARBEITER", "=", Integer.valueOf(employeeId));
        return queryFirst(finder.buildSelect("*"));
    }

    private static Absence queryFirst(String sql) {
        try {

            final DbQuery query = Main.getConnection();
            // Uses the primary connection, while Employee reads through the secondary one.
            query.executeSqlLogged(sql);
            final java.util.List list = new java.util.ArrayList();
            while (query.nextRow()) {
                Absence absence = new Absence();
                absence.recordId = query.getIntField("ID");
                absence.date = query.getDateCalendar("DATUM");
                absence.employeeId = query.getIntField("ID_MITARBEITER");
                absence.typeCode = query.getIntField("TYP");
                list.add(absence);
            }
            // With no matching row get(0) throws and the catch returns null; with several rows
            // only the first is returned.
            return (Absence) list.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    private static java.util.HashMap colorByType;
    private static java.util.HashMap labelByType;

    private static void initTypes() {
        colorByType = new java.util.HashMap();
        labelByType = new java.util.HashMap();

        // Type 0 has no colour, so colorOf(0) returns null; codes not registered here return null
        // from both lookups.
        registerType(0, "Arbeitstag", null);
        registerType(1, "Krank", java.awt.Color.RED);
        registerType(2, "Urlaub", java.awt.Color.GREEN);
        registerType(3, "Fortbildung", java.awt.Color.BLUE);
    }

    private static void registerType(int type, String label, java.awt.Color color) {
        colorByType.put(type, color);
        labelByType.put(type, label);
    }

    public static java.awt.Color colorOf(int type) {
        if (colorByType == null) {
            initTypes();
        }
        return (java.awt.Color) colorByType.get(type);
    }

    public static String labelOf(int type) {
        if (labelByType == null) {
            initTypes();
        }
        return (String) labelByType.get(type);
    }
}
