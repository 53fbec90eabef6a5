package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyCabinetPanel.deleteActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class TabActionForwarder800 implements ActionListener {
    private KeyCabinetPanel owner;
    TabActionForwarder800(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.deleteActionPerformed(e);
    }
}
