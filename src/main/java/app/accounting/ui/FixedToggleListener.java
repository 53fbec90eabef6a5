/*
 * Ignores the event itself and just calls the frame's content refresh, so every action fired leads
 * to the same refresh.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of BookingFrame: owner.refreshContent();
 */
final class FixedToggleListener implements java.awt.event.ActionListener {

    private final BookingFrame owner;

    FixedToggleListener(BookingFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.refreshContent();
    }
}
