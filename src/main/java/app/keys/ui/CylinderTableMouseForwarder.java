package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Routes each mouse click to KeyManagerPanel.cylinderTableClicked; holds no state besides the owner panel.
 */
final class CylinderTableMouseForwarder extends MouseAdapter {
    private KeyManagerPanel owner;
    CylinderTableMouseForwarder(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Passes owner to a static handler; a double click also delivers a single click first.
        KeyManagerPanel.cylinderTableClicked(owner, e);
    }
}
