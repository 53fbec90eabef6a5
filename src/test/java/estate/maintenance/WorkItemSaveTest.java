package estate.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Control.TestApp;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * Hausmeister-Objekte, "Arbeiten am Objekt": a work saved without the optional times (as the
 * work panel's "Speichern" leaves them) is stored and read back, and so is a start time.
 */
public class WorkItemSaveTest {

    @Test
    public void workWithoutTimesIsSavedAndReadBack() throws Exception {
        TestApp.database(0);
        WorkItem work = new WorkItem();
        work.objectId = 1;
        work.work = "Treppenhaus reinigen";
        work.repeat = 7;
        // Only the date is set. timeFrom and timeTo stay unset, as the work panel leaves them.
        work.from = new GregorianCalendar(2026, Calendar.DECEMBER, 12);
        work.save();
        assertTrue(work.id > 0);
        WorkItem read = WorkItem.findById(work.id);
        assertEquals("Treppenhaus reinigen", read.work);
        assertEquals(7, read.repeat);
        assertNull(read.timeFrom);
        // With no times, the schedule text is just the date as dd.MM.yyyy.
        assertEquals("12.12.2026", read.getScheduleText());

        // with a start time: the TIME column's value is read back
        work.timeFrom = new GregorianCalendar(2026, Calendar.DECEMBER, 12, 8, 30);
        // The work already has an id, so this save writes the same row that findById reads back.
        work.save();
        read = WorkItem.findById(work.id);
        // Only hour and minute are compared. The date part of the read-back time is not checked.
        assertEquals(8, read.timeFrom.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, read.timeFrom.get(Calendar.MINUTE));
    }
}
