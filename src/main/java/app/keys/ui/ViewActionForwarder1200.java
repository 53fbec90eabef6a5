package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.assignLockGroupsButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class ViewActionForwarder1200 implements ActionListener {
    private LockSystemPanel owner;
    ViewActionForwarder1200(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.assignLockGroupsButtonActionPerformed(e);
    }
}
