/*
 * Reloads the owning payment panel's invoice list each time the check box it is registered on is
 * toggled, so the filter applies immediately.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExcludeCheckListener implements ActionListener {
    private PaymentEntryPanel owner;

    ExcludeCheckListener(PaymentEntryPanel paymentEntryPanel) {
        owner = paymentEntryPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.reloadInvoices();
    }
}
