package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to CylinderPanel.doorsTableMouseClicked; other mouse events keep MouseAdapter's
 * empty defaults.
 */
final class GenMouseHandler0 extends MouseAdapter {

    private CylinderPanel owner;

    GenMouseHandler0(CylinderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        owner.doorsTableMouseClicked(e);
    }
}
