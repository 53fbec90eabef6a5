package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyManagerPanel.saveKey with the event unchanged and nothing
 * filtered.
 */
final class SaveKeyActionForwarder implements ActionListener {
    private KeyManagerPanel owner;
    SaveKeyActionForwarder(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	// Static call: the owner goes in as an argument, so this class never dereferences it
    	// itself.
    	KeyManagerPanel.saveKey(owner, e);
    }
}
