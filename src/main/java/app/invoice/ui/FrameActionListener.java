package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes events on to the static InvoiceFrame.frameAction together with its owner frame.
 */
final class FrameActionListener implements ActionListener {

    private InvoiceFrame owner;

    FrameActionListener(InvoiceFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        InvoiceFrame.frameAction(owner, event);
    }
}
