package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to KeyManagerPanel.doorTableClicked; other mouse events keep
 * MouseAdapter's empty defaults.
 */
final class DoorTableMouseHandler extends MouseAdapter {

    private KeyManagerPanel owner;

    DoorTableMouseHandler(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // A double click calls this twice; the panel reads getClickCount() to tell them apart.
        KeyManagerPanel.doorTableClicked(owner, e);
    }
}
