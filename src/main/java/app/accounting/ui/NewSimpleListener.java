/*
 * Forwards each action event to a static frame handler.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of newSimpleButton to BookingFrame.newSimpleButtonActionPerformed.
 */
final class NewSimpleListener implements java.awt.event.ActionListener {

    private final BookingFrame owner;

    NewSimpleListener(BookingFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The frame instance must be passed because the handler is a static method on the frame
        // class.
        BookingFrame.newSimpleButtonActionPerformed(owner, evt);
    }
}
