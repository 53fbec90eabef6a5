package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to CylinderPanel.doorsTableMouseClicked; other mouse events keep MouseAdapter's
 * empty defaults.
 */
final class DoorsTableMouseHandler extends MouseAdapter {

    private CylinderPanel owner;

    DoorsTableMouseHandler(CylinderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Called once per click; a double click arrives as two calls with rising click counts.
        owner.doorsTableMouseClicked(e);
    }
}
