package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Routes each mouse click to DoorPanel.onLockSystemFieldClicked; holds no state besides the owner.
 */
final class OnLockSystemFieldMouseForwarder extends MouseAdapter {
    private DoorPanel owner;
    OnLockSystemFieldMouseForwarder(DoorPanel owner) {
        this.owner = owner;
    }

    /**
     * A disabled field receives no mouse events, so onLockSystemFieldClicked is then never called.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        DoorPanel.onLockSystemFieldClicked(owner, e);
    }
}
