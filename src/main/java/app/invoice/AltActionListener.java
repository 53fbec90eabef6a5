package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to InvoicePanel.deleteButtonActionPerformed.
 */
final class AltActionListener implements ActionListener {
    private InvoicePanel owner;

    AltActionListener(InvoicePanel invoicePanel) {
        owner = invoicePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.deleteButtonActionPerformed(evt);
    }
}
