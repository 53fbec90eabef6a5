/*
 * Key listener that acts only on key release, handing each release to the host frame's search
 * handler, shared with the other search field listeners.
 */
package app.contacts.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes the event on to ContactsFrame.searchFieldKeyReleased.
 */
final class ContactValueFieldKeyListener extends KeyAdapter {

    /**
     * Frame that receives the releases; set once in the constructor.
     */
    private final ContactsFrame host;

    ContactValueFieldKeyListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        host.searchFieldKeyReleased(e);
    }
}
