package app.dates.model;

import Control.Main;

import Tools.appointments.Appointment;
import Tools.util.HtmlBuilder;

import app.dates.colors.DateColorUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;

/**
 * The part that all kinds of appointment share (one row of DATE_MAIN): owner, type, texts, state,
 * priority and reminder. Anniversary, SingleDate and DateInterval add their dates. The class also
 * holds the bundle keys of the appointment dialog.
 */
public class DateAppellationKeys implements AppellationKeys {

    public static final String tableName = "date_main";

    // the types as the appointment dialog names them
    public static final String birthday = BIRTHDAY;
    public static final String dayOfDeath = DAY_OF_DEATH;
    public static final String companyAnniversary = COMPANY_ANNIVERSARY;
    public static final String clubAnniversary = CLUB_ANNIVERSARY;
    public static final String singleDate1 = DOCTORS_APPOINTMENT;
    public static final String singleDate2 = TELEPHONE_CALL;
    public static final String singleDateWithoutInvitation = NOTE;
    public static final String intervalDate = HOLIDAY;
    public static final String meetingDate1 = MEETING;
    public static final String meetingDate2 = BUSINESS_APPOINTMENT;
    public static final String meetingDate3 = PRESENTATION;
    public static final String meetingDate4 = CALL_ON_CUSTOMERS;
    public static final String venueDate = EXHIBITION;
    public static final String meetingHintDate = PRIVATE;
    public static final String progressDate = PROJECT;

    public static final String priorityLow = "PRIORITY_LOW";
    public static final String priorityNormal = "PRIORITY_NORMAL";
    public static final String priorityHigh = "PRIORITY_HIGH";

    public static final String state1 = STATE_NORMAL;
    public static final String state2 = STATE_DONE;
    public static final String state3 = STATE_DELAYED;
    public static final String state4 = STATE_CANCELLED;

    // ordinal options of the monthly and yearly series
    public static final String SPECIAL_OPTION_FIRST = "FIRST";
    public static final String SPECIAL_OPTION_SECOND = "SECOND";
    public static final String SPECIAL_OPTION_THIRD = "THIRD";
    public static final String SPECIAL_OPTION_FOURTH = "FOURTH";

    // repetition options of a series
    public static final String RECURRING_OPTION_FIRST = "DAILY";
    public static final String RECURRING_OPTION_SECOND = "WEEKLY";
    public static final String RECURRING_OPTION_THIRD = "MONTHLY";
    public static final String RECURRING_OPTION_FOURTH = "YEARLY";

    /** TYPEOFDATE of an anniversary, a single date and a date interval */
    static final int TYPE_ANNIVERSARY = 0;
    /**
     * These values are also written as literals in the subclass SQL and index the date column
     * array in listReminders, so they must stay 0, 1, 2.
     */
    static final int TYPE_SINGLEDATE = 1;
    static final int TYPE_DATEINTERVAL = 2;

    /**
     * toKey falls back to the first entry for null: setState(null) gives NORMAL and
     * setPriority(null) gives PRIORITY_LOW, not the field default PRIORITY_NORMAL.
     */
    private static final String[] STATE_KEYS = {STATE_NORMAL, STATE_DONE, STATE_DELAYED, STATE_CANCELLED};
    private static final String[] PRIORITY_KEYS = {priorityLow, priorityNormal, priorityHigh};

    /**
     * -1 marks an appointment that has not been saved; saveRow treats any id of 0 or below as new.
     */
    private int id = -1;
    /**
     * -1 is written as NULL in USERID and read back from NULL.
     */
    private int ownerId = -1;
    private String typeKey = BUSINESS_APPOINTMENT;
    private String appellation = "";
    private String description = "";
    private boolean onlyForMe;
    private boolean active = true;
    private String priority = priorityNormal;
    private String state = STATE_NORMAL;
    private int reminderId = -1;
    private boolean reminderEnabled;
    private int reminderValue;
    private String reminderUnitKey = "";
    // repetition: RECURRING_OPTION_ key ("" once), every n-th day/week/month/year, weekdays as seven
    // 0/1 characters from Sunday on, day of the month (0: the ordinal weekday), ordinal 0 first to
    // 4 last, weekday 0 Sunday, month 0 January
    private String recurring = "";
    /**
     * Always at least 1 because setRecurrence enforces it; recursOn uses it as a divisor.
     */
    private int recurringInterval = 1;
    private String recurringDays = "";
    private int recurringDay;
    private int recurringOrdinal;
    private int recurringWeekday;
    private int recurringMonth;

    public DateAppellationKeys() {
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /** The owning user, -1 for a general appointment */
    public final int getOwnerId() {
        return ownerId;
    }

    public final void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    /** Same as getOwnerId */
    public final int getUserId() {
        return ownerId;
    }

    public final String getTypeKey() {
        return typeKey;
    }

    public final void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    /** Same as getTypeKey */
    public final String getAppellationKey() {
        return typeKey;
    }

    public final void setAppellationKey(String key) {
        this.typeKey = key;
    }

    /** The short description */
    public final String getAppellation() {
        return appellation;
    }

    public final void setAppellation(String appellation) {
        this.appellation = appellation == null ? "" : appellation;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    /** A private appointment is shown to its owner only */
    public final boolean isOnlyForMe() {
        return onlyForMe;
    }

    public final void setOnlyForMe(boolean onlyForMe) {
        this.onlyForMe = onlyForMe;
    }

    /** Same as isOnlyForMe */
    public final boolean isPrivateDate() {
        return onlyForMe;
    }

    public final void setPrivateDate(boolean privateDate) {
        this.onlyForMe = privateDate;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    /** Bundle key of the priority */
    public final String getPriority() {
        return priority;
    }

    /** Takes the key or the label shown in the dialog */
    public final void setPriority(String priority) {
        this.priority = toKey(priority, PRIORITY_KEYS);
    }

    /** Bundle key of the state, one of the STATE_ keys */
    public final String getState() {
        return state;
    }

    /** Takes the key or the label shown in the dialog */
    public final void setState(String state) {
        this.state = toKey(state, STATE_KEYS);
    }

    /** Id of the stored reminder, -1 when the appointment has none */
    public final int getReminderId() {
        return reminderId;
    }

    public final void setReminderEnabled(boolean enabled) {
        this.reminderEnabled = enabled;
    }

    public final int getReminderValue() {
        return reminderValue;
    }

    public final void setReminderValue(int value) {
        this.reminderValue = value;
    }

    /** Key of the reminder unit in Tools/GlobalLanguageStrings (MINUTE, HOURS, ...) */
    public final String getReminderUnitKey() {
        return reminderUnitKey;
    }

    /** Takes the unit label shown in the dialog and keeps its key */
    public final void setReminderUnit(String unit) {
        // Keeps the key when the label is known. When the lookup comes back empty, the text itself
        // is kept. Null or empty input gives "".
        String key = unit == null || unit.length() == 0 ? "" : DateColorUtils.findKeyForText(unit);
        this.reminderUnitKey = key.length() != 0 ? key : (unit == null ? "" : unit);
    }

    public final void setRecurrence(String recurring, int interval, String days, int day, int ordinal, int weekday, int month) {
        this.recurring = recurring == null ? "" : recurring;
        // Raised to 1 so the modulo in recursOn never divides by zero or by a negative count.
        this.recurringInterval = Math.max(1, interval);
        this.recurringDays = days == null ? "" : days;
        this.recurringDay = day;
        this.recurringOrdinal = ordinal;
        this.recurringWeekday = weekday;
        this.recurringMonth = month;
    }

    /** RECURRING_OPTION_ key of the repetition, "" for a one-time appointment */
    public final String getRecurring() {
        return recurring;
    }

    public final int getRecurringInterval() {
        return recurringInterval;
    }

    public final String getRecurringDays() {
        return recurringDays;
    }

    public final int getRecurringDay() {
        return recurringDay;
    }

    public final int getRecurringOrdinal() {
        return recurringOrdinal;
    }

    public final int getRecurringWeekday() {
        return recurringWeekday;
    }

    public final int getRecurringMonth() {
        return recurringMonth;
    }

    /** Whether the series starting on start has an appointment on the later day */
    public final boolean recursOn(Calendar start, Calendar day) {
        // Calendar months are 0-based, so +1 for LocalDate. Only the date is compared; times of
        // day play no part.
        LocalDate s = LocalDate.of(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
        LocalDate d = LocalDate.of(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        // The start day and the days before it are never repeats; the stored date itself stands
        // there.
        if (!d.isAfter(s)) {
            return false;
        }
        // DayOfWeek runs from 1 for Monday to 7 for Sunday; % 7 makes Sunday 0 to match
        // recurringDays and recurringWeekday, so Saturday is 6.
        int weekday = d.getDayOfWeek().getValue() % 7;
        // With no day marked, the series repeats on the weekday of its start. Otherwise the mask
        // must have exactly seven characters.
        boolean onWeekday = recurringDays.indexOf('1') < 0 ? weekday == s.getDayOfWeek().getValue() % 7
                : recurringDays.length() == 7 && recurringDays.charAt(weekday) == '1';
        // A positive recurringDay fixes the day of the month, and day 31 matches nothing in
        // shorter months. Otherwise ordinals 0 to 3 cover days 1-7, 8-14, 15-21 and 22-28. Ordinal
        // 4 is the weekday within the last seven days: in a 30-day month day 24 qualifies (24 + 7
        // = 31 > 30) and day 23 does not.
        boolean onDay = recurringDay > 0 ? d.getDayOfMonth() == recurringDay
                : weekday == recurringWeekday && (recurringOrdinal < 4 ? (d.getDayOfMonth() - 1) / 7 == recurringOrdinal
                : d.getDayOfMonth() + 7 > d.lengthOfMonth());
        // Counts calendar months and ignores days: a start in November 2023 and a day in February
        // 2024 give 12 + 2 - 11 = 3.
        long months = (d.getYear() - s.getYear()) * 12L + d.getMonthValue() - s.getMonthValue();
        switch (recurring) {
            case RECURRING_OPTION_FIRST:
                // With days marked, a daily series follows the mask and ignores the interval;
                // otherwise it repeats every n-th day from the start.
                return recurringDays.indexOf('1') < 0 ? ChronoUnit.DAYS.between(s, d) % recurringInterval == 0 : onWeekday;
            case RECURRING_OPTION_SECOND:
                // Weeks are counted Monday to Monday, so all days of one week share a count: a
                // Wednesday start and the following Tuesday are 1 week apart.
                return ChronoUnit.WEEKS.between(s.with(DayOfWeek.MONDAY), d.with(DayOfWeek.MONDAY)) % recurringInterval == 0 && onWeekday;
            case RECURRING_OPTION_THIRD:
                return months % recurringInterval == 0 && onDay;
            case RECURRING_OPTION_FOURTH:
                // recurringMonth is 0-based and getMonthValue is 1-based.
                return (d.getYear() - s.getYear()) % recurringInterval == 0 && d.getMonthValue() - 1 == recurringMonth && onDay;
            default:
                // An empty or unknown repetition key makes a one-time appointment.
                return false;
        }
    }

    /** The given time of day on the given day */
    static Calendar atDay(Calendar time, Calendar day) {
        // The clone keeps the argument unchanged and keeps the time of day and zone of time. Only
        // year, month and day come from day.
        Calendar cal = (Calendar) time.clone();
        cal.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return cal;
    }

    /** 0 anniversary, 1 single date, 2 date interval */
    public int getTypeOfDate() {
        // Subclasses return their TYPE_ value, which saveRow writes to TYPEOFDATE.
        return -1;
    }

    /** Maps a label of the dialog bundle back to its key among the given keys */
    private static String toKey(String value, String[] keys) {
        if (value == null) {
            return keys[0];
        }
        // getString throws MissingResourceException when a key has no label in the bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("Modules/Dates/GUI/DateDialog");
        for (String key : keys) {
            if (key.equals(value) || bundle.getString(key).equals(value)) {
                return key;
            }
        }
        // A value that is neither a key nor a label is kept as given.
        return value;
    }

    static Connection connection() {
        return Main.getConnection().getConnection();
    }

    /** Reads the shared columns of the current row */
    final void readCommon(ResultSet rs) throws SQLException {
        id = rs.getInt("ID");
        int user = rs.getInt("USERID");
        // getInt returns 0 for NULL; wasNull tells a general appointment (-1) from user 0.
        ownerId = rs.wasNull() ? -1 : user;
        String value = rs.getString("TYPEOFDATEAPPELLATION");
        typeKey = value == null ? "" : value;
        setAppellation(rs.getString("APPELLATION"));
        setDescription(rs.getString("DESCRIPTION"));
        // Flags are stored as integers: 0 is false, and setParameter writes 1 or 0.
        onlyForMe = rs.getInt("PRIVATEDATE") != 0;
        active = rs.getInt("ACTIVE") != 0;
        value = rs.getString("PRIORITY");
        priority = value == null ? priorityNormal : value;
        value = rs.getString("STATE");
        state = value == null ? STATE_NORMAL : value;
        value = rs.getString("RECURRING");
        // Goes through setRecurrence, so a NULL or 0 interval is read as 1 and NULL texts as "".
        setRecurrence(value, rs.getInt("RECURRINGINTERVAL"), rs.getString("RECURRINGDAYS"), rs.getInt("RECURRINGDAY"),
                rs.getInt("RECURRINGORDINAL"), rs.getInt("RECURRINGWEEKDAY"), rs.getInt("RECURRINGMONTH"));
    }

    /**
     * Reads the reminders of the loaded appointments. It runs after their result set is closed,
     * since a new statement on the connection may close open result sets.
     */
    static void loadReminders(ArrayList<? extends DateAppellationKeys> dates) throws SQLException {
        for (DateAppellationKeys date : dates) {
            date.loadReminder();
        }
    }

    /**
     * Only the first matching row is read. With no row the reminder stays disabled with id -1.
     */
    private void loadReminder() throws SQLException {
        reminderId = -1;
        reminderEnabled = false;
        try (PreparedStatement ps = connection().prepareStatement(
                "SELECT ID, REMINDERVALUE, REMINDERUNIT FROM DATE_REMINDER WHERE DATEID = ?")) {
            ps.setInt(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    reminderId = rs.getInt("ID");
                    reminderEnabled = true;
                    reminderValue = rs.getInt("REMINDERVALUE");
                    String unit = rs.getString("REMINDERUNIT");
                    reminderUnitKey = unit == null ? "" : unit;
                }
            }
        }
    }

    /**
     * Writes the row with the shared columns and the given date columns (name, value pairs; a
     * value is a Calendar, Integer, Boolean or String). A new appointment (id -1 or 0) gets its
     * id from the generator GEN_DATE_MAIN. Returns the id, or -1 when saving failed.
     */
    final int saveRow(Object... dateColumns) {
        Connection con = connection();
        // Parallel lists: the value at each index belongs to the column at the same index.
        ArrayList<String> columns = new ArrayList<>();
        ArrayList<Object> values = new ArrayList<>();
        columns.add("TYPEOFDATE");
        values.add(getTypeOfDate());
        columns.add("USERID");
        // A null value becomes SQL NULL in setParameter.
        values.add(ownerId != -1 ? Integer.valueOf(ownerId) : null);
        columns.add("TYPEOFDATEAPPELLATION");
        values.add(typeKey);
        columns.add("APPELLATION");
        values.add(appellation);
        columns.add("DESCRIPTION");
        values.add(description);
        columns.add("PRIVATEDATE");
        values.add(onlyForMe);
        columns.add("ACTIVE");
        values.add(active);
        columns.add("PRIORITY");
        values.add(priority);
        columns.add("STATE");
        values.add(state);
        Object[] series = {"RECURRING", recurring, "RECURRINGINTERVAL", recurringInterval, "RECURRINGDAYS", recurringDays,
                "RECURRINGDAY", recurringDay, "RECURRINGORDINAL", recurringOrdinal, "RECURRINGWEEKDAY", recurringWeekday,
                "RECURRINGMONTH", recurringMonth};
        for (int i = 0; i < series.length; i += 2) {
            columns.add((String) series[i]);
            values.add(series[i + 1]);
        }
        // i + 1 < length stops before a trailing name that has no value.
        for (int i = 0; i + 1 < dateColumns.length; i += 2) {
            columns.add((String) dateColumns[i]);
            values.add(dateColumns[i + 1]);
        }

        try {
            boolean exists = false;
            // Only a positive id can already be stored.
            if (id > 0) {
                try (PreparedStatement ps = con.prepareStatement("SELECT ID FROM DATE_MAIN WHERE ID = ?")) {
                    ps.setInt(1, id);
                    try (ResultSet rs = ps.executeQuery()) {
                        exists = rs.next();
                    }
                }
            }
            StringBuilder sql = new StringBuilder();
            if (exists) {
                sql.append("UPDATE DATE_MAIN SET ");
                for (int i = 0; i < columns.size(); i++) {
                    sql.append(i == 0 ? "" : ", ").append(columns.get(i)).append(" = ?");
                }
                sql.append(" WHERE ID = ?");
            } else {
                // Ids 0 and -1 draw a new generator value. A positive id that is not found is
                // inserted under that same id.
                if (id <= 0) {
                    // GEN_ID(..., 1) increments the Firebird generator and returns it;
                    // RDB$DATABASE has exactly one row.
                    try (PreparedStatement ps = con.prepareStatement("SELECT GEN_ID(GEN_DATE_MAIN, 1) FROM RDB$DATABASE");
                         ResultSet rs = ps.executeQuery()) {
                        rs.next();
                        id = rs.getInt(1);
                    }
                }
                sql.append("INSERT INTO DATE_MAIN (");
                StringBuilder marks = new StringBuilder();
                for (int i = 0; i < columns.size(); i++) {
                    sql.append(columns.get(i)).append(", ");
                    marks.append("?, ");
                }
                // ID comes last in both statements, so the id fills the last placeholder in either
                // case.
                sql.append("ID) VALUES (").append(marks).append("?)");
            }
            try (PreparedStatement ps = con.prepareStatement(sql.toString())) {
                int i = 1;
                for (Object value : values) {
                    setParameter(ps, i++, value);
                }
                // Here i is one past the last value: it is the WHERE ID mark, or the final VALUES
                // mark.
                ps.setInt(i, id);
                ps.executeUpdate();
            }
            // The reminder is rewritten on every save, updates included.
            saveReminder(con);
        } catch (SQLException e) {
            System.err.println("SQLException: " + e);
            // By this point id may already hold a freshly drawn generator value.
            return -1;
        }
        return id;
    }

    private void saveReminder(Connection con) throws SQLException {
        // Delete, then insert: after a save the appointment has at most one reminder row, and none
        // when the reminder is disabled.
        try (PreparedStatement ps = con.prepareStatement("DELETE FROM DATE_REMINDER WHERE DATEID = ?")) {
            ps.setInt(1, id);
            ps.executeUpdate();
        }
        reminderId = -1;
        if (!reminderEnabled) {
            return;
        }
        // Every save gives the reminder a new id.
        try (PreparedStatement ps = con.prepareStatement("SELECT GEN_ID(GEN_DATE_REMINDER, 1) FROM RDB$DATABASE");
             ResultSet rs = ps.executeQuery()) {
            rs.next();
            reminderId = rs.getInt(1);
        }
        try (PreparedStatement ps = con.prepareStatement(
                "INSERT INTO DATE_REMINDER (ID, DATEID, REMINDERVALUE, REMINDERUNIT) VALUES (?, ?, ?, ?)")) {
            ps.setInt(1, reminderId);
            ps.setInt(2, id);
            ps.setInt(3, reminderValue);
            ps.setString(4, reminderUnitKey);
            ps.executeUpdate();
        }
        // handed to the reminder list at once, as Appointment.save does it (no reminders in Collector mode)
        if (!Main.getRuntimeMode().hasMode("Collector")) {
            for (Appointment entry : listReminders(id)) {
                Appointment.scheduleReminder(entry);
            }
        }
    }

    /**
     * The reminders of the appointment with this id (all with -1) as entries of the reminder list,
     * which Appointment.bindButton joins to the reminders of TERMINE: begin and end of the
     * appointment (an anniversary on its next day), the reminder time its value and unit before the
     * begin. An entry's id is the negative appointment id, apart from the ids of TERMINE.
     */
    public static ArrayList<Appointment> listReminders(int dateId) {
        ArrayList<Appointment> list = new ArrayList<>();
        String sql = "SELECT M.*, R.REMINDERVALUE, R.REMINDERUNIT FROM DATE_MAIN M JOIN DATE_REMINDER R ON R.DATEID = M.ID"
                + (dateId > 0 ? " WHERE M.ID = ?" : "");
        ResourceBundle bundle = ResourceBundle.getBundle("Modules/Dates/GUI/DateDialog");
        try (PreparedStatement ps = connection().prepareStatement(sql)) {
            if (dateId > 0) {
                ps.setInt(1, dateId);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    int type = rs.getInt("TYPEOFDATE");
                    Appointment entry = new Appointment();
                    entry.id = -rs.getInt("ID");
                    entry.category = bundle.getString(rs.getString("TYPEOFDATEAPPELLATION"));
                    HtmlBuilder html = new HtmlBuilder(3);
                    html.appendTextWithBreak(rs.getString("APPELLATION"));
                    html.appendTextWithBreak(rs.getString("DESCRIPTION"));
                    entry.text = html.toHtml();
                    // TYPEOFDATE picks the date column: 0 ANNIVERSARYDATE, 1 SINGLEDATE, 2
                    // FROMDATE. Any other value throws ArrayIndexOutOfBoundsException.
                    entry.begin = toCalendar(rs.getTimestamp(new String[] {"ANNIVERSARYDATE", "SINGLEDATE", "FROMDATE"}[type]));
                    if (type == TYPE_DATEINTERVAL) {
                        entry.end = toCalendar(rs.getTimestamp("TILLDATE"));
                    } else if (type == TYPE_ANNIVERSARY) {
                        Calendar today = Calendar.getInstance();
                        // Moves the anniversary to this year, or to next year if its day of the
                        // year has already passed; today itself stays in this year.
                        entry.begin.set(Calendar.YEAR, today.get(Calendar.YEAR));
                        if (entry.begin.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR)) {
                            entry.begin.add(Calendar.YEAR, 1);
                        }
                    }
                    // A NULL unit becomes "null". Prefixes cover singular and plural forms, and
                    // any unit not matched counts in months.
                    String unit = String.valueOf(rs.getString("REMINDERUNIT"));
                    entry.remindAt = (Calendar) entry.begin.clone();
                    // Value 2 with unit HOURS sets remindAt two hours before begin.
                    entry.remindAt.add(unit.startsWith("MINUTE") ? Calendar.MINUTE : unit.startsWith("HOUR") ? Calendar.HOUR_OF_DAY
                            : unit.startsWith("DAY") ? Calendar.DATE : unit.startsWith("WEEK") ? Calendar.WEEK_OF_YEAR : Calendar.MONTH,
                            -rs.getInt("REMINDERVALUE"));
                    list.add(entry);
                }
            }
        } catch (SQLException e) {
            System.err.println("SQL-Anfrage:\n" + sql + "\nSQLException: " + e);
        }
        return list;
    }

    static void setParameter(PreparedStatement ps, int index, Object value) throws SQLException {
        // null is bound as a VARCHAR NULL, booleans as 1 or 0 to match readCommon, and any other
        // object by its toString.
        if (value == null) {
            ps.setNull(index, Types.VARCHAR);
        } else if (value instanceof Calendar) {
            ps.setTimestamp(index, new Timestamp(((Calendar) value).getTimeInMillis()));
        } else if (value instanceof Boolean) {
            ps.setInt(index, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Integer) {
            ps.setInt(index, (Integer) value);
        } else {
            ps.setString(index, value.toString());
        }
    }

    static Calendar toCalendar(Timestamp timestamp) {
        // Never returns null; a NULL timestamp gives the current time.
        Calendar cal = Calendar.getInstance();
        if (timestamp != null) {
            cal.setTimeInMillis(timestamp.getTime());
        }
        return cal;
    }

    /** Start of the day of the given date, and the start of the following day */
    static Timestamp[] dayBounds(Calendar day) {
        // A half-open day: 5 March 14:30 gives 5 March 00:00 (inclusive) and 6 March 00:00
        // (exclusive). Adding a DATE rather than 24 hours keeps days with a clock change the right
        // length.
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DATE, 1);
        return new Timestamp[] {new Timestamp(start.getTimeInMillis()), new Timestamp(end.getTimeInMillis())};
    }
}
