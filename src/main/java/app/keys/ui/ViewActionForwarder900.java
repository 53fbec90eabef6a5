package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.assignKeysButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class ViewActionForwarder900 implements ActionListener {
    private LockSystemPanel owner;
    ViewActionForwarder900(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.assignKeysButtonActionPerformed(e);
    }
}
