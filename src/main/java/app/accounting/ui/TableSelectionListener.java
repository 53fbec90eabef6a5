package app.accounting.ui;

import app.accounting.Booking;

import javax.swing.event.ListSelectionEvent;

/**
 * Shows the booking selected in the BookingFrame list in its info panel.
 */
final class TableSelectionListener implements javax.swing.event.ListSelectionListener {

    private final BookingFrame owner;

    TableSelectionListener(BookingFrame owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
        // Only the final event triggers a lookup, so dragging across rows does not load every
        // booking in between.
        if (evt.getValueIsAdjusting()) {
            return;
        }
        owner.summaryPanel.setBooking(Booking.findById(owner.tableBuilder.getSelectedId()));
    }
}
