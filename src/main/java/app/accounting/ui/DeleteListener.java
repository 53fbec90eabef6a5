/*
 * Forwards each action event to a static frame handler.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of deleteButton to BookingFrame.deleteButtonActionPerformed.
 */
final class DeleteListener implements java.awt.event.ActionListener {

    private final BookingFrame owner;

    DeleteListener(BookingFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The handler is static, so the frame instance is passed as its first argument, followed
        // by the event.
        BookingFrame.deleteButtonActionPerformed(owner, evt);
    }
}
