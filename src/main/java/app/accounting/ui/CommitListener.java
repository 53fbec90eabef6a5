/*
 * Passes each action event to the static BookingFrame.commitButtonActionPerformed, handing over
 * the owning frame as an explicit argument together with the event.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of commitButton to BookingFrame.commitButtonActionPerformed.
 */
final class CommitListener implements java.awt.event.ActionListener {

    private final BookingFrame owner;

    CommitListener(BookingFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        BookingFrame.commitButtonActionPerformed(owner, evt);
    }
}
