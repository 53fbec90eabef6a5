package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Also routes key releases to searchFieldKeyReleased, so both listeners reach the same handler.
 */
final class PanelKeyForwarder1500Second extends KeyAdapter {
    private KeyManagerPanel owner;
    PanelKeyForwarder1500Second(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        KeyManagerPanel.searchFieldKeyReleased(owner, e);
    }
}
