package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyCabinetPanel.showLogActionPerformed; the panel holds all the logic, this
 * class only adapts.
 */
final class KeyCabinetActionHandler200 implements ActionListener {

    private KeyCabinetPanel owner;

    KeyCabinetActionHandler200(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.showLogActionPerformed(e);
    }
}
