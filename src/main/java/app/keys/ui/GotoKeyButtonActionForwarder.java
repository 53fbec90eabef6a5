package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.gotoKeyButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class GotoKeyButtonActionForwarder implements ActionListener {
    private LockSystemPanel owner;
    GotoKeyButtonActionForwarder(LockSystemPanel owner) {
        // The owner is private and set only here, so every event reaches the same panel.
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.gotoKeyButtonActionPerformed(e);
    }
}
