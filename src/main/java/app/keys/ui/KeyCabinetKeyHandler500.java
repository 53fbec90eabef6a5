package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to KeyCabinetPanel.searchKeyReleased; presses and typed keys are left to
 * KeyAdapter's defaults.
 */
final class KeyCabinetKeyHandler500 extends KeyAdapter {

    private KeyCabinetPanel owner;

    KeyCabinetKeyHandler500(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        owner.searchKeyReleased(e);
    }
}
