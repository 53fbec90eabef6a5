package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.gotoDoorButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class GotoDoorButtonActionForwarder implements ActionListener {
    private LockSystemPanel owner;
    GotoDoorButtonActionForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Each press gives one call; modifiers such as Ctrl stay readable through the forwarded
        // event.
        owner.gotoDoorButtonActionPerformed(e);
    }
}
