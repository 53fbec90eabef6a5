/*
 * Hands each action event unchanged to the editor's invoice choice method. The editor reference is
 * set once at construction.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of BookingEditor: owner.chooseInvoice(evt);
 */
final class InvoiceActionListener implements java.awt.event.ActionListener {

    private final BookingEditor owner;

    InvoiceActionListener(BookingEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.chooseInvoice(evt);
    }
}
