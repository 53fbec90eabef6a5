package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to KeyCabinetPanel.keyNameMouseClicked; other mouse events keep
 * MouseAdapter's empty defaults.
 */
final class KeyNameMouseHandler extends MouseAdapter {

    /**
     * Fixed at construction; every click on the name reaches this KeyCabinetPanel.
     */
    private KeyCabinetPanel owner;

    KeyNameMouseHandler(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Every click is forwarded, whatever its click count or button.
        owner.keyNameMouseClicked(e);
    }
}
