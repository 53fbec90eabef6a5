package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to InvoicePanel.sepaButtonActionPerformed.
 */
final class DefaultActionListener implements ActionListener {
    private InvoicePanel owner;

    DefaultActionListener(InvoicePanel invoicePanel) {
        owner = invoicePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.sepaButtonActionPerformed(evt);
    }
}
