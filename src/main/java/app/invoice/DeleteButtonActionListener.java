/*
 * Adapter that routes action events into InvoicePanel; it stores only the panel reference.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to InvoicePanel.deleteButtonActionPerformed.
 */
final class DeleteButtonActionListener implements ActionListener {
    /**
     * Assigned only in the constructor and never changed afterwards.
     */
    private InvoicePanel owner;

    DeleteButtonActionListener(InvoicePanel invoicePanel) {
        owner = invoicePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.deleteButtonActionPerformed(evt);
    }
}
