/*
 * Opens an invoice from the payment panel's table in an edit dialog on double-click. On a mouse
 * release with a click count of exactly two, it loads the selected row's invoice and shows an
 * InvoiceEditPanel through FormDialog. It reloads the panel's list only when the dialog reports a
 * save. A row id that loads no invoice does nothing.
 */
package app.invoice;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import Tools.dialogs.FormDialog;
import app.model2.Invoice;

final class TableMouseListener extends MouseAdapter {
    private PaymentEntryPanel owner;

    TableMouseListener(PaymentEntryPanel paymentEntryPanel) {
        super();
        owner = paymentEntryPanel;
    }

    @Override
    public final void mouseReleased(MouseEvent evt) {
        final PaymentEntryPanel dlg = owner;
        if (evt.getClickCount() != 2) {
            return;
        }

        final int tableId = dlg.query.getSelectedId();
        final Invoice invoice = Invoice.loadById(tableId);
        if (invoice != null) {
            final InvoiceEditPanel panel = new InvoiceEditPanel(invoice);
            final boolean save = FormDialog.showForm(panel);
            if (save) {
                dlg.reloadInvoices();
            }
        }
    }
}
