package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to KeyManagerPanel.cabinetNameClicked; other mouse events keep
 * MouseAdapter's empty defaults.
 */
final class CabinetNameMouseHandler extends MouseAdapter {

    private KeyManagerPanel owner;

    CabinetNameMouseHandler(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // The handler is static, so the panel is passed first. The handler reads the click count.
        KeyManagerPanel.cabinetNameClicked(owner, e);
    }
}
