/*
 * Its constructor takes an InvoicePanel without storing it, and valueChanged has an empty body.
 */
package app.invoice;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionListener implements ListSelectionListener {
    SelectionListener(InvoicePanel invoicePanel) {
        super();
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }
}
