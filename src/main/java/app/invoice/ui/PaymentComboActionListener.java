package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes events on to the static InvoiceFrame.paymentComboActionPerformed together with its owner frame.
 */
final class PaymentComboActionListener implements ActionListener {

    private InvoiceFrame owner;

    PaymentComboActionListener(InvoiceFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Static handler, so the owner frame is passed explicitly as its first argument.
        InvoiceFrame.paymentComboActionPerformed(owner, event);
    }
}
