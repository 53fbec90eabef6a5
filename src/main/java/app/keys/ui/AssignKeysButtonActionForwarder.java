package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.assignKeysButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class AssignKeysButtonActionForwarder implements ActionListener {
    private LockSystemPanel owner;
    AssignKeysButtonActionForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // owner is never null-checked, so the constructor must not be given null, or the first
        // click throws.
        owner.assignKeysButtonActionPerformed(e);
    }
}
