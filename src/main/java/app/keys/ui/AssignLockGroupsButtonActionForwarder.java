package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.assignLockGroupsButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class AssignLockGroupsButtonActionForwarder implements ActionListener {
    private LockSystemPanel owner;
    AssignLockGroupsButtonActionForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // owner is never null-checked, so the constructor must not be given null, or the first
        // click throws.
        owner.assignLockGroupsButtonActionPerformed(e);
    }
}
