package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyCabinetPanel.saveActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class TabActionForwarder700 implements ActionListener {
    private KeyCabinetPanel owner;
    TabActionForwarder700(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.saveActionPerformed(e);
    }
}
