package app.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Buchen: a booking draft is checked before any account is looked up, and a booking shows its
 * period and document number.
 */
public class BookingDraftTest {

    @Test
    public void incompleteDraftIsRejectedAndBookingTextsFollowFields() {
        BookingDraft draft = new BookingDraft();
        // An empty draft is refused before any account is looked up.
        assertTrue(draft.validate().hasMessages());

        draft.amount = new BigDecimal("119.00");
        draft.debitAccountId = 1200;
        draft.creditAccountId = 1200;
        // same debit and credit account
        assertTrue(draft.validate().hasMessages());
        // An invalid draft yields no entries.
        assertTrue(draft.buildEntries().isEmpty());

        Booking booking = new Booking();
        booking.period = 3;
        booking.year = 2024;
        assertEquals("3-2024", booking.getPeriodYear());
        // With no series and no number the number text is empty. The series is prefixed without a
        // separator: K12.
        assertEquals("", booking.getNumber());
        booking.documentSeries = "K";
        booking.documentNumber = 12;
        assertEquals("K12", booking.getNumber());
        // Without a tax rate the text is a dash.
        assertEquals("-", booking.getTaxRateText());
        assertFalse(booking.isPosted());
    }
}
