package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyManagerPanel.keyTypeFilterChanged with the event unchanged and nothing
 * filtered.
 */
final class KeyTypeFilterChangedActionForwarder implements ActionListener {
    /**
     * Set once in the constructor and passed as an argument to the static handler.
     */
    private KeyManagerPanel owner;
    KeyTypeFilterChangedActionForwarder(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	// Static call: the panel goes in as the first argument, not as receiver.
    	KeyManagerPanel.keyTypeFilterChanged(owner, e);
    }
}
