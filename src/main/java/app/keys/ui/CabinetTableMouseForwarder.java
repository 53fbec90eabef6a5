package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Routes each mouse click to KeyManagerPanel.cabinetTableClicked; holds no state besides the owner panel.
 */
final class CabinetTableMouseForwarder extends MouseAdapter {
    private KeyManagerPanel owner;
    CabinetTableMouseForwarder(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // The handler is static, so the panel is passed first. The handler reads the click count.
        KeyManagerPanel.cabinetTableClicked(owner, e);
    }
}
