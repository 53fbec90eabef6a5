package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.gotoCylinderButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class GotoCylinderButtonActionForwarder implements ActionListener {
    private LockSystemPanel owner;
    GotoCylinderButtonActionForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Runs on the event dispatch thread; the panel may update its components without extra
        // synchronisation.
        owner.gotoCylinderButtonActionPerformed(e);
    }
}
