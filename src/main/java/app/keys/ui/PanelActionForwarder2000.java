package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyManagerPanel.deleteKey with the event unchanged and nothing
 * filtered.
 */
final class PanelActionForwarder2000 implements ActionListener {
    private KeyManagerPanel owner;
    PanelActionForwarder2000(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	KeyManagerPanel.deleteKey(owner, e);
    }
}
