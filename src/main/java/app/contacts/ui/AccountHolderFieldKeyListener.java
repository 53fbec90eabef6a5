/*
 * Adapter that lets a ContactsFrame react to key releases in a field; key presses and typed keys
 * fall to KeyAdapter's empty defaults.
 */
package app.contacts.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes the event on to ContactsFrame.searchFieldKeyReleased.
 */
final class AccountHolderFieldKeyListener extends KeyAdapter {

    private final ContactsFrame host;

    AccountHolderFieldKeyListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        host.searchFieldKeyReleased(e);
    }
}
