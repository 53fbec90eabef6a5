package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.assignCylindersButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class AssignCylindersButtonActionForwarder implements ActionListener {
    private LockSystemPanel owner;
    AssignCylindersButtonActionForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // owner is never null-checked, so the constructor must not be given null, or the first
        // click throws.
        owner.assignCylindersButtonActionPerformed(e);
    }
}
