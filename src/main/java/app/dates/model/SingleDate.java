package app.dates.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;

/**
 * An appointment at one point in time: doctor's appointment, telephone call or note (DATE_MAIN
 * rows with TYPEOFDATE 1).
 */
public class SingleDate extends DateAppellationKeys {

    /**
     * A new date starts at the current time.
     */
    private Calendar singleDate = Calendar.getInstance();

    public SingleDate() {
        setTypeKey(DOCTORS_APPOINTMENT);
    }

    public final Calendar getSingleDate() {
        return singleDate;
    }

    /**
     * The caller's Calendar is kept, not copied, so later changes to it change this date.
     */
    public final void setSingleDate(Calendar singleDate) {
        this.singleDate = singleDate;
    }

    /** Same as setSingleDate */
    public final void setDate(Calendar date) {
        this.singleDate = date;
    }

    @Override
    public final int getTypeOfDate() {
        return TYPE_SINGLEDATE;
    }

    /** Writes the date and returns its id */
    public final int save() {
        return saveRow("SINGLEDATE", singleDate);
    }

    /** The stored single date with this id, or null */
    public static SingleDate load(int id) {
        try (PreparedStatement ps = connection().prepareStatement("SELECT * FROM DATE_MAIN WHERE TYPEOFDATE = 1 AND ID = ?")) {
            ps.setInt(1, id);
            ArrayList<SingleDate> list = read(ps);
            // Only the first row is used.
            return list.isEmpty() ? null : list.get(0);
        } catch (SQLException e) {
            System.err.println("SQLException: " + e);
        }
        return null;
    }

    /**
     * Single dates on the day of the given date, ordered by time. filter is an SQL fragment
     * starting with AND (or empty) that is appended to the condition.
     */
    public static ArrayList<SingleDate> listByDate(Calendar date, String filter) {
        Timestamp[] day = dayBounds(date);
        // The first range takes rows on the day itself. The RECURRING branch also takes earlier
        // rows that have a repeat rule; the next steps filter those.
        String sql = "SELECT * FROM DATE_MAIN WHERE TYPEOFDATE = 1 AND (SINGLEDATE >= ? AND SINGLEDATE < ?"
                + " OR RECURRING > '' AND SINGLEDATE < ?) " + filter + " ORDER BY SINGLEDATE, ID";
        try (PreparedStatement ps = connection().prepareStatement(sql)) {
            ps.setTimestamp(1, day[0]);
            ps.setTimestamp(2, day[1]);
            // The third bound reuses the day's start, so only series that began before the day are
            // included.
            ps.setTimestamp(3, day[0]);
            ArrayList<SingleDate> list = read(ps);
            // earlier dates of a series are shown on this day when the series repeats on it
            list.removeIf(d -> d.singleDate.getTimeInMillis() < day[0].getTime() && !d.recursOn(d.singleDate, date));
            // Each kept entry's date is replaced with atDay's result for the queried day before
            // sorting.
            list.forEach(d -> d.singleDate = atDay(d.singleDate, date));
            // Sorts by minutes since midnight, e.g. 14:30 -> 870. The sort is stable, so equal
            // times keep the SQL ID order.
            list.sort(Comparator.comparingInt(d -> d.singleDate.get(Calendar.HOUR_OF_DAY) * 60 + d.singleDate.get(Calendar.MINUTE)));
            return list;
        } catch (SQLException e) {
            System.err.println("SQL-Anfrage:\n" + sql + "\nSQLException: " + e);
        }
        // An empty list, never null, on SQL failure.
        return new ArrayList<>();
    }

    private static ArrayList<SingleDate> read(PreparedStatement ps) throws SQLException {
        ArrayList<SingleDate> list = new ArrayList<>();
        try (ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                SingleDate date = new SingleDate();
                date.readCommon(rs);
                date.singleDate = toCalendar(rs.getTimestamp("SINGLEDATE"));
                list.add(date);
            }
        }
        // Reminders are loaded for the whole list in one call after the result set is closed.
        loadReminders(list);
        return list;
    }
}
