package app.accounting.ui;

import Tools.dialogs.FormDialog;
import app.accounting.Booking;

import java.awt.event.MouseEvent;

/**
 * Mouse listener of the partial bookings table of BookingInfoPanel: a double click opens the shown
 * booking in the booking editor and shows it again after saving.
 */
final class TableRowListener extends java.awt.event.MouseAdapter {

    private final BookingInfoPanel owner;

    TableRowListener(BookingInfoPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        Booking booking = owner.booking;
        // The editor opens only on a double click while a booking is shown, and the panel reloads
        // only if the form reports a save.
        if (evt.getClickCount() == 2 && booking != null && FormDialog.showForm(new BookingEditor(booking))) {
            // The booking is looked up again by its id after saving.
            owner.setBooking(Booking.findById(booking.itemId));
        }
    }
}
