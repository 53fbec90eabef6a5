package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyManagerPanel.newKey with the event unchanged and nothing
 * filtered.
 */
final class NewKeyActionForwarder implements ActionListener {
    private KeyManagerPanel owner;
    NewKeyActionForwarder(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	// Passes the stored owner to the static newKey; the handler never substitutes another
    	// panel.
    	KeyManagerPanel.newKey(owner, e);
    }
}
