package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.newButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class NewButtonActionForwarder implements ActionListener {
    private LockSystemPanel owner;
    NewButtonActionForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    /**
     * The event is passed unchanged, so the panel can read source, command and modifiers from it.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.newButtonActionPerformed(e);
    }
}
