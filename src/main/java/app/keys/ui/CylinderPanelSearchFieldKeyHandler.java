package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to CylinderPanel.searchFieldKeyAction; presses and typed keys keep
 * KeyAdapter's defaults.
 */
final class CylinderPanelSearchFieldKeyHandler extends KeyAdapter {

    private CylinderPanel owner;

    CylinderPanelSearchFieldKeyHandler(CylinderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        // On release a typed character is already in the field, so the panel sees current text.
        owner.searchFieldKeyAction(e);
    }
}
