/*
 * Hands the panel and the event to a static input handler. Since that method is static, the panel
 * instance must be passed explicitly.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of BookingFormPanel: BookingFormPanel.applyInput(owner, evt);
 */
final class PreviewListener implements java.awt.event.ActionListener {

    private final BookingFormPanel owner;

    PreviewListener(BookingFormPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        BookingFormPanel.applyInput(owner, evt);
    }
}
