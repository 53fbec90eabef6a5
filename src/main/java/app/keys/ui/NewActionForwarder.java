package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyCabinetPanel.newActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class NewActionForwarder implements ActionListener {
    private KeyCabinetPanel owner;
    NewActionForwarder(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    /**
     * Each activation yields one event and one call; nothing here suppresses repeated clicks.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.newActionPerformed(e);
    }
}
