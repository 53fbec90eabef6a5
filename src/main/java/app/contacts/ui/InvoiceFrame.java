package app.contacts.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the row's label opens its popup menu.
 */
final class InvoiceFrame extends MouseAdapter {

    private final ContactItemPanel host;

    InvoiceFrame(ContactItemPanel host) {
        this.host = host;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        host.showPopupMenu(e);
    }
}
