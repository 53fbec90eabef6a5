package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.gotoLockGroupButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class GotoLockGroupButtonActionForwarder implements ActionListener {
    private LockSystemPanel owner;
    GotoLockGroupButtonActionForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Runs synchronously on the event dispatch thread, so the interface waits until the
        // panel's handler returns.
        owner.gotoLockGroupButtonActionPerformed(e);
    }
}
