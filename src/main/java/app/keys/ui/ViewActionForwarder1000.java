package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.gotoKeyButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class ViewActionForwarder1000 implements ActionListener {
    private LockSystemPanel owner;
    ViewActionForwarder1000(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.gotoKeyButtonActionPerformed(e);
    }
}
