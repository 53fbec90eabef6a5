package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyManagerPanel.printKeys with the event unchanged and nothing
 * filtered.
 */
final class PrintKeysActionForwarder implements ActionListener {
    private KeyManagerPanel owner;
    PrintKeysActionForwarder(KeyManagerPanel owner) {
        this.owner = owner;
    }

    /**
     * The owner goes to the static printKeys unchecked; null reaches that method instead of
     * failing here.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
    	KeyManagerPanel.printKeys(owner, e);
    }
}
