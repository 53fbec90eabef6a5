package app.locking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;

/**
 * Verwaltung: changing the return deadline of an issued key is logged as protocol action 6, with the
 * old and the new deadline in the note ("unbefristet" for none).
 */
public class ProtocolEntryTest {

    @Test
    public void deadlineChangeIsLoggedWithOldAndNewDate() {
        Calendar newDeadline = Calendar.getInstance();
        // Only the date is set. The time fields keep the current time, which the note does not
        // show.
        newDeadline.set(2024, Calendar.MARCH, 31);

        // Arguments are lock 7, count 2, contact 11, old deadline, new deadline. A null deadline
        // is written as "unbefristet".
        ProtocolEntry entry = ProtocolEntry.createDateChange(7, 2, 11, null, newDeadline);
        assertEquals(6, entry.actionType);
        assertEquals(7, entry.lockId);
        assertEquals(2, entry.count);
        assertEquals(11, entry.contactId);
        assertEquals(newDeadline, entry.returnDate);
        assertEquals("Rückgabefrist geändert von unbefristet auf 31.03.2024", entry.remarks);

        // Clearing the deadline leaves returnDate null and puts "unbefristet" as the new value.
        ProtocolEntry cleared = ProtocolEntry.createDateChange(7, 2, 11, newDeadline, null);
        assertNull(cleared.returnDate);
        assertEquals("Rückgabefrist geändert von 31.03.2024 auf unbefristet", cleared.remarks);
    }
}
