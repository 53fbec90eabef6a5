/*
 * Forwards each action event to a static frame handler.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of recalculateBalancesItem to BookingFrame.recalculateBalancesItemActionPerformed.
 */
final class RecalculateBalancesListener implements java.awt.event.ActionListener {

    private final BookingFrame owner;

    RecalculateBalancesListener(BookingFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The handler is static, so the frame stored at construction is passed as its first
        // argument, ahead of the event.
        BookingFrame.recalculateBalancesItemActionPerformed(owner, evt);
    }
}
