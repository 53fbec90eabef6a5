package estate.maintenance;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * Hausmeister-Objekte: the schedule text of a maintenance work is "date, start - end", and the end
 * date is shown only when the work spans several days.
 */
public class WorkItemScheduleTest {

    @Test
    public void scheduleTextJoinsDateAndTimes() {
        WorkItem work = new WorkItem();
        work.from = new GregorianCalendar(2014, Calendar.FEBRUARY, 3);
        work.to = new GregorianCalendar(2014, Calendar.FEBRUARY, 3);
        assertEquals("03.02.2014", work.getScheduleText());
        // When start and end fall on the same day, the end date text is empty.
        assertEquals("", work.getEndDateText());

        work.timeFrom = new GregorianCalendar(2014, Calendar.FEBRUARY, 3, 10, 0);
        work.timeTo = new GregorianCalendar(2014, Calendar.FEBRUARY, 3, 11, 30);
        // The times follow the date after a comma, as "HH:mm - HH:mm".
        assertEquals("03.02.2014, 10:00 - 11:30", work.getScheduleText());

        work.to = new GregorianCalendar(2014, Calendar.FEBRUARY, 5);
        // Once the end is on another day, the end date text is "- " followed by that date.
        assertEquals("- 05.02.2014", work.getEndDateText());
    }
}
