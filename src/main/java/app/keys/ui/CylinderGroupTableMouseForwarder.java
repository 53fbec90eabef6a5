package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Routes each mouse click to KeyManagerPanel.cylinderGroupTableClicked; holds no state besides the owner panel.
 */
final class CylinderGroupTableMouseForwarder extends MouseAdapter {
    private KeyManagerPanel owner;
    CylinderGroupTableMouseForwarder(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Static call taking the owner; AWT reports no click if the mouse moved between press and
        // release.
        KeyManagerPanel.cylinderGroupTableClicked(owner, e);
    }
}
