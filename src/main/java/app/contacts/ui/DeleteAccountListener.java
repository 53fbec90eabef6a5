/*
 * Routes two mouse events of one component to two separate frame handlers, one for clicks and one
 * for the pointer leaving. Presses, releases and entries keep MouseAdapter's empty defaults.
 */
package app.contacts.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks on and leaving of the contact table.
 */
final class DeleteAccountListener extends MouseAdapter {

    private final ContactsFrame host;

    DeleteAccountListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        host.contactTableMouseClicked(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        host.contactTableMouseExited(e);
    }
}
