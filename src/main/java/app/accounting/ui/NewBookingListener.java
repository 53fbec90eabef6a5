/*
 * Forwards each action event to a static frame handler.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of newButton to BookingFrame.newButtonActionPerformed.
 */
final class NewBookingListener implements java.awt.event.ActionListener {

    private final BookingFrame owner;

    NewBookingListener(BookingFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Being static, the handler receives the frame explicitly as its first argument, followed
        // by the event.
        BookingFrame.newButtonActionPerformed(owner, evt);
    }
}
