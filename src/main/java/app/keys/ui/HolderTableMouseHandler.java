package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to KeyManagerPanel.holderTableClicked; other mouse events keep
 * MouseAdapter's empty defaults.
 */
final class HolderTableMouseHandler extends MouseAdapter {

    private KeyManagerPanel owner;

    HolderTableMouseHandler(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // The static handler receives the panel explicitly; a null owner is passed through without
        // a check.
        KeyManagerPanel.holderTableClicked(owner, e);
    }
}
