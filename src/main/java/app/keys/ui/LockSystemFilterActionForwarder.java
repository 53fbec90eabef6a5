package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyReturnPanel.lockSystemFilterActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class LockSystemFilterActionForwarder implements ActionListener {
    /**
     * Fixed at construction; a null owner makes the first action event throw.
     */
    private KeyReturnPanel owner;
    LockSystemFilterActionForwarder(KeyReturnPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	// The owner is the receiver; the event is passed on unchanged.
    	owner.lockSystemFilterActionPerformed(e);
    }
}
