package app.dates.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A date that comes back every year: birthday, day of death, company or club anniversary
 * (DATE_MAIN rows with TYPEOFDATE 0). The first column holds the first name or the name of the
 * company or club, the second column the name of a person.
 */
public class Anniversary extends DateAppellationKeys {

    /**
     * Defaults to the current time, so a new anniversary never has a null date.
     */
    private Calendar anniversaryDate = Calendar.getInstance();
    private String firstColumn = "";
    private String secondColumn = "";

    public Anniversary() {
        // The base class defaults to an interval type, so anniversaries switch to BIRTHDAY at
        // construction.
        setTypeKey(BIRTHDAY);
    }

    public final Calendar getAnniversaryDate() {
        return anniversaryDate;
    }

    public final void setAnniversaryDate(Calendar anniversaryDate) {
        this.anniversaryDate = anniversaryDate;
    }

    public final String getFirstColumn() {
        return firstColumn;
    }

    public final void setFirstColumn(String firstColumn) {
        this.firstColumn = firstColumn == null ? "" : firstColumn;
    }

    public final String getSecondColumn() {
        return secondColumn;
    }

    public final void setSecondColumn(String secondColumn) {
        this.secondColumn = secondColumn == null ? "" : secondColumn;
    }

    @Override
    public final int getTypeOfDate() {
        return TYPE_ANNIVERSARY;
    }

    /** Writes the anniversary and returns its id */
    public final int save() {
        return saveRow("ANNIVERSARYDATE", anniversaryDate, "FIRSTCOLUMN", firstColumn, "SECONDCOLUMN", secondColumn);
    }

    /** The stored anniversary with this id, or null */
    public static Anniversary load(int id) {
        // The tail is empty, so only the id is bound.
        ArrayList<Anniversary> list = query("SELECT * FROM DATE_MAIN WHERE TYPEOFDATE = 0 AND ID = ?", "", id);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Anniversaries that fall on the day of the given date: same month and day, in the year of the
     * event or later. filter is an SQL fragment starting with AND (or empty) that is appended to
     * the condition.
     */
    public static ArrayList<Anniversary> listByDate(Calendar date, String filter) {
        // Calendar months start at 0 and EXTRACT months at 1, hence the +1; 5 March 2024 binds 3,
        // 5, 2024. The year bound keeps an anniversary off the years before the event. The filter
        // goes after the trailing space and before ORDER BY.
        return query("SELECT * FROM DATE_MAIN WHERE TYPEOFDATE = 0"
                + " AND EXTRACT(MONTH FROM ANNIVERSARYDATE) = ? AND EXTRACT(DAY FROM ANNIVERSARYDATE) = ?"
                + " AND EXTRACT(YEAR FROM ANNIVERSARYDATE) <= ? ",
                filter + " ORDER BY ANNIVERSARYDATE, ID",
                date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.YEAR));
    }

    private static ArrayList<Anniversary> query(String sql, String tail, int... params) {
        ArrayList<Anniversary> list = new ArrayList<>();
        // sql and tail are joined as they are, and params are bound as integers in their order.
        try (PreparedStatement ps = connection().prepareStatement(sql + tail)) {
            for (int i = 0; i < params.length; i++) {
                ps.setInt(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    Anniversary anniversary = new Anniversary();
                    anniversary.readCommon(rs);
                    // A NULL date becomes the current time through toCalendar.
                    anniversary.anniversaryDate = toCalendar(rs.getTimestamp("ANNIVERSARYDATE"));
                    anniversary.setFirstColumn(rs.getString("FIRSTCOLUMN"));
                    anniversary.setSecondColumn(rs.getString("SECONDCOLUMN"));
                    list.add(anniversary);
                }
            }
            // Reminders are loaded only after the result set is closed; see loadReminders.
            loadReminders(list);
        } catch (SQLException e) {
            // On failure the rows read so far are returned, possibly without their reminders.
            System.err.println("SQL-Anfrage:\n" + sql + tail + "\nSQLException: " + e);
        }
        return list;
    }
}
