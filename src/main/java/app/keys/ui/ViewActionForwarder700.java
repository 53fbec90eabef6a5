package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.gotoDoorButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class ViewActionForwarder700 implements ActionListener {
    private LockSystemPanel owner;
    ViewActionForwarder700(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.gotoDoorButtonActionPerformed(e);
    }
}
