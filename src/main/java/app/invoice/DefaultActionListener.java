package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls updateInvoicePdf with both flags false.
 */
final class DefaultActionListener implements ActionListener {
    private InvoicePanel owner;

    DefaultActionListener(InvoicePanel invoicePanel) {
        owner = invoicePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.updateInvoicePdf(false, false);
    }
}
