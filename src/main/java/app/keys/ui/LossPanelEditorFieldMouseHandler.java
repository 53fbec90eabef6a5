package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to LossPanel.editorFieldMouseClicked; other mouse events keep MouseAdapter's
 * empty defaults.
 */
final class LossPanelEditorFieldMouseHandler extends MouseAdapter {

    private LossPanel owner;

    LossPanelEditorFieldMouseHandler(LossPanel owner) {
        this.owner = owner;
    }

    /**
     * mouseClicked fires only when press and release land on the same spot, so a drag produces no
     * call here.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        owner.editorFieldMouseClicked(e);
    }
}
