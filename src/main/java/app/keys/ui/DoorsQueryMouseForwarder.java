package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Routes each mouse click to LockSystemPanel.doorsQueryMouseClicked; holds no state besides the owner panel.
 */
final class DoorsQueryMouseForwarder extends MouseAdapter {
    private LockSystemPanel owner;
    DoorsQueryMouseForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // A drag between press and release produces no click, so this call is skipped then.
        owner.doorsQueryMouseClicked(e);
    }
}
