package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to CylinderPanel.keysTableMouseClicked; other mouse events keep
 * MouseAdapter's empty defaults.
 */
final class GenMouseHandler300 extends MouseAdapter {

    private CylinderPanel owner;

    GenMouseHandler300(CylinderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        owner.keysTableMouseClicked(e);
    }
}
