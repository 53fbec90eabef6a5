package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyReturnPanel.toKeyButtonActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class ToKeyButtonActionForwarder implements ActionListener {
    private KeyReturnPanel owner;
    ToKeyButtonActionForwarder(KeyReturnPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	// Instance dispatch on the owner; a null owner surfaces as NullPointerException when the
    	// button fires.
    	owner.toKeyButtonActionPerformed(e);
    }
}
