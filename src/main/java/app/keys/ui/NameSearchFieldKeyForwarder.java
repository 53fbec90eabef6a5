package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Routes key releases to KeyManagerPanel.searchFieldKeyReleased; presses and typed keys are ignored here.
 */
final class NameSearchFieldKeyForwarder extends KeyAdapter {
    private KeyManagerPanel owner;
    NameSearchFieldKeyForwarder(KeyManagerPanel owner) {
        this.owner = owner;
    }

    /**
     * Static call with the owner passed explicitly; a null owner reaches the panel method instead
     * of failing here.
     */
    @Override
    public final void keyReleased(KeyEvent e) {
        KeyManagerPanel.searchFieldKeyReleased(owner, e);
    }
}
