package Tools.calendarui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Date helpers of the appointment and date fields: SQL dates are read as yyyy-mm-dd, day counts
 * ignore the order and the summer time change, time ranges collapse to one time when start and end
 * are equal, and adding months rolls over into the next year.
 */
public class CalendarPickerTest {

	@Test
	public void readsSqlDatesOnly() {
		Calendar cal = CalendarPicker.parseSqlDate("2014-02-03");
		assertEquals(2014, cal.get(Calendar.YEAR));
		assertEquals(Calendar.FEBRUARY, cal.get(Calendar.MONTH));
		assertEquals(3, cal.get(Calendar.DATE));
		// Only yyyy-mm-dd is read. A dotted, day-first date gives null, not a misread date.
		assertNull(CalendarPicker.parseSqlDate("03.02.2014"));
	}

	@Test
	public void countsDaysAcrossTheSummerTimeChange() {
		TimeZone saved = TimeZone.getDefault();
		// Day counting depends on the default zone. In Berlin the clocks go forward on 30 March
		// 2014, so these two midnights are 47 hours apart, yet they must count as 2 days in either
		// order.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			Calendar before = new GregorianCalendar(2014, Calendar.MARCH, 29);
			Calendar after = new GregorianCalendar(2014, Calendar.MARCH, 31);
			assertEquals(2, CalendarPicker.countDays(before, after));
			assertEquals(2, CalendarPicker.countDays(after, before));
		} finally {
			// Restoring the zone keeps later tests from running in it.
			TimeZone.setDefault(saved);
		}
	}

	@Test
	public void intervalOfEqualDatesIsZeroWestOfGreenwich() {
		TimeZone saved = TimeZone.getDefault();
		// In a zone behind UTC, two equal dates must still give zero in every field of the
		// interval.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			DateInterval interval = CalendarPicker.calcInterval(new GregorianCalendar(2014, Calendar.MARCH, 3),
					new GregorianCalendar(2014, Calendar.MARCH, 3));
			assertEquals(0, interval.years);
			assertEquals(0, interval.months);
			assertEquals(0, interval.days);
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	@Test
	public void formatsTimeRanges() {
		Calendar start = new GregorianCalendar(2014, 1, 3, 10, 0);
		// An end equal to the start collapses to one time. A null end gives empty text.
		assertEquals("10:00", CalendarPicker.formatTimeRange(start, (Calendar) start.clone()));
		assertEquals("10:00 - 11:30", CalendarPicker.formatTimeRange(start, new GregorianCalendar(2014, 1, 3, 11, 30)));
		assertEquals("", CalendarPicker.formatTimeRange(start, null));
	}

	@Test
	public void addingMonthsRollsIntoTheNextYear() {
		// December plus two months crosses the year: 15 Dec 2014 becomes Feb 2015.
		Calendar result = CalendarPicker.addField(new GregorianCalendar(2014, Calendar.DECEMBER, 15), 2, Calendar.MONTH);
		assertEquals(2015, result.get(Calendar.YEAR));
		assertEquals(Calendar.FEBRUARY, result.get(Calendar.MONTH));
	}
}
