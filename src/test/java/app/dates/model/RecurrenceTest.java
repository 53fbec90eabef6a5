/*
 * Checks how a repeating appointment decides whether it falls on a given day: each test builds a
 * series through setRecurrence and asks recursOn with a fixed start day and a candidate day,
 * covering daily, monthly and yearly rules and a non-repeating appointment.
 */
package app.dates.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** The repetition rules the calendar views use to show a series on its later days. */
public class RecurrenceTest {

    /**
     * clear() drops the current time and the fixed 10:00 keeps every compared day at the same time
     * of day; months are zero-based, so Calendar constants are passed.
     */
    private static Calendar day(int year, int month, int date) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, date, 10, 0);
        return c;
    }

    /**
     * Passes the arguments to setRecurrence in the same order on a new SingleDate.
     */
    private static DateAppellationKeys series(String recurring, int interval, String days, int day, int ordinal, int weekday, int month) {
        DateAppellationKeys date = new SingleDate();
        date.setRecurrence(recurring, interval, days, day, ordinal, weekday, month);
        return date;
    }

    @Test
    public void dailyOnWorkdaysSkipsTheWeekendAndNothingBeforeTheStart() {
        // Monday 14.12.2026, weekdays from Sunday: Monday to Friday
        DateAppellationKeys workdays = series(DateAppellationKeys.RECURRING_OPTION_FIRST, 1, "0111110", 0, 0, 0, 0);
        Calendar start = day(2026, Calendar.DECEMBER, 14);
        assertTrue(workdays.recursOn(start, day(2026, Calendar.DECEMBER, 18)));
        assertFalse(workdays.recursOn(start, day(2026, Calendar.DECEMBER, 19)));
        assertFalse(workdays.recursOn(start, day(2026, Calendar.DECEMBER, 11)));
        DateAppellationKeys everyThird = series(DateAppellationKeys.RECURRING_OPTION_FIRST, 3, "0000000", 0, 0, 0, 0);
        // With interval 3, 20 December is 6 days after the 14th and so a repeat day, while the
        // 19th is only 5 days after.
        assertTrue(everyThird.recursOn(start, day(2026, Calendar.DECEMBER, 20)));
        assertFalse(everyThird.recursOn(start, day(2026, Calendar.DECEMBER, 19)));
    }

    @Test
    public void monthlyOnTheLastFridayAndYearlyEverySecondYear() {
        DateAppellationKeys lastFriday = series(DateAppellationKeys.RECURRING_OPTION_THIRD, 1, "", 0, 4, 5, 0);
        Calendar start = day(2026, Calendar.DECEMBER, 14);
        // 29 January 2027 is the last Friday of that month, while the 22nd is a Friday but not the
        // last one.
        assertTrue(lastFriday.recursOn(start, day(2027, Calendar.JANUARY, 29)));
        assertFalse(lastFriday.recursOn(start, day(2027, Calendar.JANUARY, 22)));
        DateAppellationKeys everySecondYear = series(DateAppellationKeys.RECURRING_OPTION_FOURTH, 2, "", 14, 0, 0, Calendar.DECEMBER);
        // 2028 is two years after the start and matches interval 2, while 2027 is only one year
        // after.
        assertTrue(everySecondYear.recursOn(start, day(2028, Calendar.DECEMBER, 14)));
        assertFalse(everySecondYear.recursOn(start, day(2027, Calendar.DECEMBER, 14)));
        assertFalse("a one-time appointment does not repeat", series("", 1, "", 0, 0, 0, 0).recursOn(start, day(2027, Calendar.DECEMBER, 14)));
    }
}
