/*
 * Only clicks are handled, and each click goes unchanged to the editor's invoice mouse handler.
 * Other mouse events use MouseAdapter's empty defaults.
 */
package app.accounting.ui;

import java.awt.event.MouseEvent;

/**
 * Mouse listener of BookingEditor: owner.handleInvoiceMouse(evt);
 */
final class InvoiceMouseListener extends java.awt.event.MouseAdapter {

    private final BookingEditor owner;

    InvoiceMouseListener(BookingEditor owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        owner.handleInvoiceMouse(evt);
    }
}
