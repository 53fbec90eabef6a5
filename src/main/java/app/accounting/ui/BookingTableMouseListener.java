/*
 * Passes each mouse click to the static BookingFrame.bookingTableMouseClicked, handing over the
 * owning frame as an explicit argument together with the event.
 */
package app.accounting.ui;

import java.awt.event.MouseEvent;

/**
 * Passes the mouse event of bookingTable to BookingFrame.bookingTableMouseClicked.
 */
final class BookingTableMouseListener extends java.awt.event.MouseAdapter {

    private final BookingFrame owner;

    BookingTableMouseListener(BookingFrame owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        BookingFrame.bookingTableMouseClicked(owner, evt);
    }
}
