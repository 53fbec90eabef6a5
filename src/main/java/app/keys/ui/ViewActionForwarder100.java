package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.assignBuildingsButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class ViewActionForwarder100 implements ActionListener {
    private LockSystemPanel owner;
    ViewActionForwarder100(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.assignBuildingsButtonActionPerformed(e);
    }
}
