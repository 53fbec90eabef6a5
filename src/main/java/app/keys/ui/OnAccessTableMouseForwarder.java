package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Routes each mouse click to DoorPanel.onAccessTableClicked; holds no state besides the owner.
 */
final class OnAccessTableMouseForwarder extends MouseAdapter {
    private DoorPanel owner;
    OnAccessTableMouseForwarder(DoorPanel owner) {
        this.owner = owner;
    }

    /**
     * Fires after press and release at one spot; getClickCount() in the panel detects double
     * clicks.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
    	DoorPanel.onAccessTableClicked(owner, e);
    }
}
