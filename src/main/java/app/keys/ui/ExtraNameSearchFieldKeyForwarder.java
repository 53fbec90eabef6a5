package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Also routes key releases to searchFieldKeyReleased, so both listeners reach the same handler.
 */
final class ExtraNameSearchFieldKeyForwarder extends KeyAdapter {
    private KeyManagerPanel owner;
    ExtraNameSearchFieldKeyForwarder(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        // Release fires after the typed character is inserted, so the handler sees the updated
        // text.
        KeyManagerPanel.searchFieldKeyReleased(owner, e);
    }
}
