package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyCabinetPanel.showLogActionPerformed; the panel holds all the logic, this
 * class only adapts.
 */
final class ShowLogActionHandler implements ActionListener {

    private KeyCabinetPanel owner;

    ShowLogActionHandler(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Runs synchronously within the listener call, so slow work in the panel method delays
        // later listeners.
        owner.showLogActionPerformed(e);
    }
}
