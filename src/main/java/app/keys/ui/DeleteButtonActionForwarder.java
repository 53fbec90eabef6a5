package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.deleteButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class DeleteButtonActionForwarder implements ActionListener {
    private LockSystemPanel owner;
    DeleteButtonActionForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Every press reaches the panel directly; nothing here checks a selection or asks for
        // confirmation.
        owner.deleteButtonActionPerformed(e);
    }
}
