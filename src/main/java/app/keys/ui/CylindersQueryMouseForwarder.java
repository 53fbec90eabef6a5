package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Routes each mouse click to LockSystemPanel.cylindersQueryMouseClicked; holds no state besides the owner panel.
 */
final class CylindersQueryMouseForwarder extends MouseAdapter {
    private LockSystemPanel owner;
    CylindersQueryMouseForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Instance call: a null owner throws NullPointerException on the first click, not at
        // construction.
        owner.cylindersQueryMouseClicked(e);
    }
}
