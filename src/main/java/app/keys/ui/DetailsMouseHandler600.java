package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to LossPanel.editorFieldMouseClicked; other mouse events keep MouseAdapter's
 * empty defaults.
 */
final class DetailsMouseHandler600 extends MouseAdapter {

    private LossPanel owner;

    DetailsMouseHandler600(LossPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        owner.editorFieldMouseClicked(e);
    }
}
