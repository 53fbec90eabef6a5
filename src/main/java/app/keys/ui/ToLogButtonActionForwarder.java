package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyReturnPanel.toLogButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class ToLogButtonActionForwarder implements ActionListener {
    private KeyReturnPanel owner;
    /**
     * The owner is set once here and has no setter, so rebinding needs a new forwarder.
     */
    ToLogButtonActionForwarder(KeyReturnPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	owner.toLogButtonActionPerformed(e);
    }
}
