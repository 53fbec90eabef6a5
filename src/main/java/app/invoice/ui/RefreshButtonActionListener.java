/*
 * Forwards every action event, together with the frame it was constructed with, to that frame's
 * static refresh handler.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshButtonActionListener implements ActionListener {

    private InvoiceFrame frame;

    RefreshButtonActionListener(InvoiceFrame frame) {
        this.frame = frame;
    }

    /**
     * Forwards every event to the frame's shared refresh handler.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The frame must be passed here because the refresh handler is static.
        InvoiceFrame.refreshActionPerformed(frame, evt);
    }
}
