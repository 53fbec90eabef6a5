package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.printButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class PrintButtonActionForwarder implements ActionListener {
    private LockSystemPanel owner;
    PrintButtonActionForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    /**
     * Instance call on owner, so a null owner throws NullPointerException at the first event, not
     * at construction.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.printButtonActionPerformed(e);
    }
}
