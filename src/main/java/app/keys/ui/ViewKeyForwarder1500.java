package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Routes key releases to LockSystemPanel.searchFieldKeyReleased; presses and typed keys are ignored here.
 */
final class ViewKeyForwarder1500 extends KeyAdapter {
    private LockSystemPanel owner;
    ViewKeyForwarder1500(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        owner.searchFieldKeyReleased(e);
    }
}
