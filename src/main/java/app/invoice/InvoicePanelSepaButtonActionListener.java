/*
 * A package-private adapter that holds the InvoicePanel given at construction. Every action it
 * receives goes to that same panel, with the original event object.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to InvoicePanel.sepaButtonActionPerformed.
 */
final class InvoicePanelSepaButtonActionListener implements ActionListener {
    private InvoicePanel owner;

    InvoicePanelSepaButtonActionListener(InvoicePanel invoicePanel) {
        owner = invoicePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.sepaButtonActionPerformed(evt);
    }
}
