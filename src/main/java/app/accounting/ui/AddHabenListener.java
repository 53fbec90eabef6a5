/*
 * Forwards each action event unchanged to BookingPanel.addHabenButtonActionPerformed of the panel
 * given at construction; the listener keeps no other state.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of addHabenButton to BookingPanel.addHabenButtonActionPerformed.
 */
final class AddHabenListener implements java.awt.event.ActionListener {

    private final BookingPanel owner;

    AddHabenListener(BookingPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.addHabenButtonActionPerformed(evt);
    }
}
