package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyCabinetPanel.saveActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class SaveActionForwarder implements ActionListener {
    private KeyCabinetPanel owner;
    /**
     * Binds one panel for the listener's lifetime; only the constructor ever writes this field.
     */
    SaveActionForwarder(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.saveActionPerformed(e);
    }
}
