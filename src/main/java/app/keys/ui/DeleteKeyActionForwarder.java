package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyManagerPanel.deleteKey with the event unchanged and nothing
 * filtered.
 */
final class DeleteKeyActionForwarder implements ActionListener {
    private KeyManagerPanel owner;
    DeleteKeyActionForwarder(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	// Static call with the owner as argument; this forwarder adds no confirmation before the
    	// delete.
    	KeyManagerPanel.deleteKey(owner, e);
    }
}
