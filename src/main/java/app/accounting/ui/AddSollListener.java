/*
 * Forwards each action event unchanged to BookingPanel.addSollButtonActionPerformed of the panel
 * given at construction; the listener keeps no other state.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of addSollButton to BookingPanel.addSollButtonActionPerformed.
 */
final class AddSollListener implements java.awt.event.ActionListener {

    private final BookingPanel owner;

    AddSollListener(BookingPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.addSollButtonActionPerformed(evt);
    }
}
