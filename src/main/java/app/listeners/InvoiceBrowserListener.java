/*
 * Opens the invoice through UpdateInfo and then disables the button; showInfo only toggles
 * visibility, so it stays disabled.
 */
package app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InvoiceBrowserListener implements ActionListener {

    private UpdateDialog dialog;

    InvoiceBrowserListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.updateInfo.openInvoice();
        dialog.invoiceBrowserButton.setEnabled(false);
    }
}
