/*
 * Turns any action event into a call of reloadInvoices on the PaymentEntryPanel given at
 * construction; the event object is dropped, since that method takes no argument.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadInvoicesActionListener implements ActionListener {
    private PaymentEntryPanel owner;

    ReloadInvoicesActionListener(PaymentEntryPanel paymentEntryPanel) {
        owner = paymentEntryPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.reloadInvoices();
    }
}
