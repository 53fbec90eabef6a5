/*
 * Saves the current invoice through UpdateInfo; unlike the browser variant, this button stays
 * enabled for repeated saves.
 */
package app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InvoiceListener implements ActionListener {

    private UpdateDialog dialog;

    InvoiceListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.updateInfo.saveInvoice();
    }
}
