package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Routes key releases to DoorPanel.onSearchKeyReleased; presses and typed keys are ignored here.
 */
final class OnSearchKeyForwarder extends KeyAdapter {
    private DoorPanel owner;
    OnSearchKeyForwarder(DoorPanel owner) {
        this.owner = owner;
    }

    /**
     * Release is used because the field text already contains the typed character when this fires.
     */
    @Override
    public final void keyReleased(KeyEvent e) {
        DoorPanel.onSearchKeyReleased(owner, e);
    }
}
