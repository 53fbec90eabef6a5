/*
 * Passes each key-release event to the owning InvoiceFrame's searchFieldKeyReleased handler;
 * KeyAdapter's empty defaults ignore other key events.
 */
package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyReleaseListener extends KeyAdapter {

    private InvoiceFrame owner;

    KeyReleaseListener(InvoiceFrame owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        owner.searchFieldKeyReleased(evt);
    }
}
