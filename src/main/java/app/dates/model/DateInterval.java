package app.dates.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;

/**
 * An appointment from one point in time to another: holiday, meeting, exhibition, project ...
 * (DATE_MAIN rows with TYPEOFDATE 2, also seen through the view DATE_VIEW_DATEINTERVAL).
 */
public class DateInterval extends DateAppellationKeys {

    /**
     * Both dates default to the current time, so they are never null.
     */
    private Calendar fromDate = Calendar.getInstance();
    private Calendar tillDate = Calendar.getInstance();
    private boolean allDay;
    private String meetingPoint = "";
    private int progress;

    public DateInterval() {
    }

    public final Calendar getFromDate() {
        return fromDate;
    }

    public final void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
    }

    public final Calendar getTillDate() {
        return tillDate;
    }

    public final void setTillDate(Calendar tillDate) {
        this.tillDate = tillDate;
    }

    public final boolean isAllDay() {
        return allDay;
    }

    public final void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public final String getMeetingPoint() {
        return meetingPoint;
    }

    public final void setMeetingPoint(String meetingPoint) {
        this.meetingPoint = meetingPoint == null ? "" : meetingPoint;
    }

    /** Progress in percent, 0 to 100 */
    public final int getProgress() {
        return progress;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public final int getTypeOfDate() {
        return TYPE_DATEINTERVAL;
    }

    /** Writes the interval and returns its id */
    public final int save() {
        return saveRow("FROMDATE", fromDate, "TILLDATE", tillDate, "ALLDAY", allDay,
                "MEETINGPOINT", meetingPoint, "PROGRESS", progress);
    }

    /** The stored interval with this id, or null */
    public static DateInterval load(int id) {
        // Reads DATE_MAIN directly, not the view that listBetween uses.
        try (PreparedStatement ps = connection().prepareStatement("SELECT * FROM DATE_MAIN WHERE TYPEOFDATE = 2 AND ID = ?")) {
            ps.setInt(1, id);
            ArrayList<DateInterval> list = read(ps);
            return list.isEmpty() ? null : list.get(0);
        } catch (SQLException e) {
            System.err.println("SQLException: " + e);
        }
        // Null is returned both for an unknown id and on an SQL failure.
        return null;
    }

    /**
     * Intervals on the day of the given date, ordered by start and end. With multiDay true these
     * are the intervals that cover the day and start and end on different days; with false the
     * intervals that start and end on that day, and the same-day intervals of a series that repeats
     * on it, moved to that day. filter is an SQL fragment starting with AND (or
     * empty) that is appended to the condition.
     */
    public static ArrayList<DateInterval> listBetween(Calendar date, boolean multiDay, String filter) {
        Timestamp[] day = dayBounds(date);
        // Start and end fall on the same calendar day, compared field by field so times are
        // ignored.
        String sameDay = "EXTRACT(YEAR FROM FROMDATE) = EXTRACT(YEAR FROM TILLDATE)"
                + " AND EXTRACT(MONTH FROM FROMDATE) = EXTRACT(MONTH FROM TILLDATE)"
                + " AND EXTRACT(DAY FROM FROMDATE) = EXTRACT(DAY FROM TILLDATE)";
        String sql;
        if (multiDay) {
            // Rows that start before the next day and end at or after the start of this day
            // overlap it; 4 to 6 March covers 5 March.
            sql = "SELECT * FROM DATE_VIEW_DATEINTERVAL WHERE FROMDATE < ? AND TILLDATE >= ? AND NOT ("
                    + sameDay + ") ";
        } else {
            // Rows that start within the day, or series that started before it; RECURRING > ''
            // leaves out one-time rows. recursOn checks the series rows below.
            sql = "SELECT * FROM DATE_VIEW_DATEINTERVAL WHERE (FROMDATE >= ? AND FROMDATE < ? OR RECURRING > '' AND FROMDATE < ?) AND "
                    + sameDay + " ";
        }
        // The filter sits between the condition and ORDER BY.
        sql += filter + " ORDER BY FROMDATE, TILLDATE, ID";
        try (PreparedStatement ps = connection().prepareStatement(sql)) {
            if (multiDay) {
                ps.setTimestamp(1, day[1]);
                ps.setTimestamp(2, day[0]);
            } else {
                ps.setTimestamp(1, day[0]);
                ps.setTimestamp(2, day[1]);
                ps.setTimestamp(3, day[0]);
            }
            ArrayList<DateInterval> list = read(ps);
            if (!multiDay) {
                // earlier dates of a series are shown on this day when the series repeats on it
                list.removeIf(d -> d.fromDate.getTimeInMillis() < day[0].getTime() && !d.recursOn(d.fromDate, date));
                list.forEach(d -> {
                    // atDay changes only the date, so series rows keep the time of day of their
                    // first date.
                    d.fromDate = atDay(d.fromDate, date);
                    d.tillDate = atDay(d.tillDate, date);
                });
                // Sorted again because the moved series dates no longer follow the SQL order.
                // List.sort is stable, so ties keep that order.
                list.sort(Comparator.comparingLong(d -> d.fromDate.getTimeInMillis()));
            }
            return list;
        } catch (SQLException e) {
            System.err.println("SQL-Anfrage:\n" + sql + "\nSQLException: " + e);
        }
        // An empty list on failure, never null.
        return new ArrayList<>();
    }

    private static ArrayList<DateInterval> read(PreparedStatement ps) throws SQLException {
        ArrayList<DateInterval> list = new ArrayList<>();
        try (ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                DateInterval interval = new DateInterval();
                interval.readCommon(rs);
                interval.fromDate = toCalendar(rs.getTimestamp("FROMDATE"));
                interval.tillDate = toCalendar(rs.getTimestamp("TILLDATE"));
                interval.allDay = rs.getInt("ALLDAY") != 0;
                interval.setMeetingPoint(rs.getString("MEETINGPOINT"));
                interval.progress = rs.getInt("PROGRESS");
                list.add(interval);
            }
        }
        // Called after the result set is closed; see loadReminders.
        loadReminders(list);
        return list;
    }
}
