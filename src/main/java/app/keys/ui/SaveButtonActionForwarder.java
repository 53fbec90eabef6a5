package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.saveButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class SaveButtonActionForwarder implements ActionListener {
    private LockSystemPanel owner;
    SaveButtonActionForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The owner is dereferenced at event time, so a null owner passes construction and fails
        // on the first action.
        owner.saveButtonActionPerformed(e);
    }
}
