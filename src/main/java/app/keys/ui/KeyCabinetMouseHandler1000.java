package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to KeyCabinetPanel.keyNameMouseClicked; other mouse events keep
 * MouseAdapter's empty defaults.
 */
final class KeyCabinetMouseHandler1000 extends MouseAdapter {

    private KeyCabinetPanel owner;

    KeyCabinetMouseHandler1000(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        owner.keyNameMouseClicked(e);
    }
}
