/*
 * Sends the panel and the event to the static tax account choice handler, the same target every
 * other rate listener uses.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of BookingFormPanel: BookingFormPanel.updateTaxAccountChoice(owner, evt);
 */
final class RateOtherListener implements java.awt.event.ActionListener {

    private final BookingFormPanel owner;

    RateOtherListener(BookingFormPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        BookingFormPanel.updateTaxAccountChoice(owner, evt);
    }
}
