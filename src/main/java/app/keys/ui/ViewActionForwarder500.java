package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.gotoCylinderButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class ViewActionForwarder500 implements ActionListener {
    private LockSystemPanel owner;
    ViewActionForwarder500(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.gotoCylinderButtonActionPerformed(e);
    }
}
