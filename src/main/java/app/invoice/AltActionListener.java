package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Same as DefaultActionListener except the first flag is true.
 */
final class AltActionListener implements ActionListener {
    private InvoicePanel owner;

    AltActionListener(InvoicePanel invoicePanel) {
        owner = invoicePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.updateInvoicePdf(true, false);
    }
}
