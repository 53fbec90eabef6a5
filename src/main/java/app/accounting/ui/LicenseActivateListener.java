/*
 * Forwards each action event to a static frame handler.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of licenseButton to BookingFrame.licenseButtonActionPerformed.
 */
final class LicenseActivateListener implements java.awt.event.ActionListener {

    private final BookingFrame owner;

    LicenseActivateListener(BookingFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The static handler needs the frame instance, so the stored reference is passed first,
        // ahead of the event.
        BookingFrame.licenseButtonActionPerformed(owner, evt);
    }
}
