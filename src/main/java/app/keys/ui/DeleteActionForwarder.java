package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyCabinetPanel.deleteActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class DeleteActionForwarder implements ActionListener {
    private KeyCabinetPanel owner;
    DeleteActionForwarder(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.deleteActionPerformed(e);
    }
}
