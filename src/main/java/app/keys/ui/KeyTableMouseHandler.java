package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to KeyCabinetPanel.keyTableMouseClicked; other mouse events keep
 * MouseAdapter's empty defaults.
 */
final class KeyTableMouseHandler extends MouseAdapter {

    /**
     * Fixed at construction; every table click reaches this KeyCabinetPanel.
     */
    private KeyCabinetPanel owner;

    KeyTableMouseHandler(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Every click is forwarded, whatever its click count or button.
        owner.keyTableMouseClicked(e);
    }
}
