/*
 * Ignores the event and calls the frame's content refresh. FixedToggleListener does the same, so
 * both actions lead to one refresh path.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of BookingFrame: owner.refreshContent();
 */
final class PendingToggleListener implements java.awt.event.ActionListener {

    private final BookingFrame owner;

    PendingToggleListener(BookingFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.refreshContent();
    }
}
