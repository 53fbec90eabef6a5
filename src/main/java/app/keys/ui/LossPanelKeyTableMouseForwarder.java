package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Routes each mouse click to LossPanel.keyTableMouseClicked; holds no state besides the owner.
 */
final class LossPanelKeyTableMouseForwarder extends MouseAdapter {
    private LossPanel owner;
    LossPanelKeyTableMouseForwarder(LossPanel owner) {
        this.owner = owner;
    }

    /**
     * Single and double clicks both arrive here; e.getClickCount() lets the panel tell them apart.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        owner.keyTableMouseClicked(e);
    }
}
