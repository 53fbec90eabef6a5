package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyManagerPanel.assignCabinets with the event unchanged and nothing
 * filtered.
 */
final class AssignCabinetsActionForwarder implements ActionListener {
    private KeyManagerPanel owner;
    AssignCabinetsActionForwarder(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The handler is static, so the panel is passed as the first argument and the event
        // follows unchanged.
        KeyManagerPanel.assignCabinets(owner, e);
    }
}
