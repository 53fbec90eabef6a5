/*
 * Forwards each action event unchanged to BookingPanel.autoTaxButtonActionPerformed of the panel
 * fixed at construction; no other state is kept.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of autoTaxButton to BookingPanel.autoTaxButtonActionPerformed.
 */
final class AutoTaxListener implements java.awt.event.ActionListener {

    private final BookingPanel owner;

    AutoTaxListener(BookingPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.autoTaxButtonActionPerformed(evt);
    }
}
