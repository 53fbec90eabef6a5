package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Routes each mouse click to KeyManagerPanel.cylinderGroupTableClicked; holds no state besides the owner panel.
 */
final class PanelMouseForwarder1200 extends MouseAdapter {
    private KeyManagerPanel owner;
    PanelMouseForwarder1200(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        KeyManagerPanel.cylinderGroupTableClicked(owner, e);
    }
}
