package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Routes key releases to DoorPanel.onSearchKeyReleased; presses and typed keys are ignored here.
 */
final class GridKeyForwarder700 extends KeyAdapter {
    private DoorPanel owner;
    GridKeyForwarder700(DoorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        DoorPanel.onSearchKeyReleased(owner, e);
    }
}
