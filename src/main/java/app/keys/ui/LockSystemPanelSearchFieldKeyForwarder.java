package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Routes key releases to LockSystemPanel.searchFieldKeyReleased; presses and typed keys are ignored here.
 */
final class LockSystemPanelSearchFieldKeyForwarder extends KeyAdapter {
    /**
     * Fixed at construction; a null owner makes the first key release throw.
     */
    private LockSystemPanel owner;
    LockSystemPanelSearchFieldKeyForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        // Only releases arrive here, so the owner sees keys after the field text changed.
        owner.searchFieldKeyReleased(e);
    }
}
