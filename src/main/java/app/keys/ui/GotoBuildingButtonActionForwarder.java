package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.gotoBuildingButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class GotoBuildingButtonActionForwarder implements ActionListener {
    private LockSystemPanel owner;
    GotoBuildingButtonActionForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Instance call: a null owner throws NullPointerException at the first press rather than
        // at construction.
        owner.gotoBuildingButtonActionPerformed(e);
    }
}
