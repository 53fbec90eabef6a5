package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Routes each mouse click to LockSystemPanel.lockGroupsQueryMouseClicked; holds no state besides the owner panel.
 */
final class LockGroupsQueryMouseForwarder extends MouseAdapter {
    /**
     * Fixed at construction; every click reaches this LockSystemPanel.
     */
    private LockSystemPanel owner;
    LockGroupsQueryMouseForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Every click is forwarded, whatever its click count or button.
        owner.lockGroupsQueryMouseClicked(e);
    }
}
