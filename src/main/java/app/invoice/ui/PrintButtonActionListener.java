package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to `#printButtonActionPerformed`.
 */
final class PrintButtonActionListener implements ActionListener {

    /**
     * Receives ActionEvents and passes them on to printButtonActionPerformed.
     */
    private PartialPaymentPanel owner;

    /**
     * Keeps the panel given here; every later print action is dispatched to that same panel
     * instance.
     */
    PrintButtonActionListener(PartialPaymentPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Passes the event on unchanged; this class adds no logic of its own.
        owner.printButtonActionPerformed(e);
    }

}
