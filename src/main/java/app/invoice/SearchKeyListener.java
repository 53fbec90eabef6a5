/*
 * Reloads the payment panel's invoice list on every key release in the component it is registered
 * on, including keys that change no text.
 */
package app.invoice;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchKeyListener extends KeyAdapter {
    private PaymentEntryPanel owner;

    SearchKeyListener(PaymentEntryPanel paymentEntryPanel) {
        super();
        owner = paymentEntryPanel;
    }

    @Override
    public final void keyReleased(KeyEvent evt) {
        owner.reloadInvoices();
    }
}
