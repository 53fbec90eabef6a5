package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to KeyCabinetPanel.searchKeyReleased; presses and typed keys are left to
 * KeyAdapter's defaults.
 */
final class SearchKeyHandler extends KeyAdapter {

    private KeyCabinetPanel owner;

    /**
     * One handler per panel; registering it on several fields routes all their releases to the
     * same panel.
     */
    SearchKeyHandler(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        owner.searchKeyReleased(e);
    }
}
