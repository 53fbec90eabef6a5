package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to CylinderPanel.keysTableMouseClicked; other mouse events keep
 * MouseAdapter's empty defaults.
 */
final class KeysTableMouseHandler extends MouseAdapter {

    /**
     * Fixed at construction; every table click reaches this CylinderPanel.
     */
    private CylinderPanel owner;

    KeysTableMouseHandler(CylinderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Every click is forwarded, whatever its click count or button.
        owner.keysTableMouseClicked(e);
    }
}
