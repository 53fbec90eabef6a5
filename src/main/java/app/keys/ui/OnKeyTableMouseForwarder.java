package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Routes each mouse click to DoorPanel.onKeyTableClicked; holds no state besides the owner.
 */
final class OnKeyTableMouseForwarder extends MouseAdapter {
    private DoorPanel owner;
    OnKeyTableMouseForwarder(DoorPanel owner) {
        this.owner = owner;
    }

    /**
     * A drag between press and release produces no mouseClicked, so onKeyTableClicked is then
     * skipped.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        DoorPanel.onKeyTableClicked(owner, e);
    }
}
