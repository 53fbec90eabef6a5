package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.newButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class ViewActionForwarder1600 implements ActionListener {
    private LockSystemPanel owner;
    ViewActionForwarder1600(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.newButtonActionPerformed(e);
    }
}
