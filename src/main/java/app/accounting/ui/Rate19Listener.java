/*
 * Passes the panel and the event to the static tax account handler shared with the other rate
 * listeners. The static method needs the panel passed explicitly.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of BookingFormPanel: BookingFormPanel.updateTaxAccountChoice(owner, evt);
 */
final class Rate19Listener implements java.awt.event.ActionListener {

    private final BookingFormPanel owner;

    Rate19Listener(BookingFormPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        BookingFormPanel.updateTaxAccountChoice(owner, evt);
    }
}
