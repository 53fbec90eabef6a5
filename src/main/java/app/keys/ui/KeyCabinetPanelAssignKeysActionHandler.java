package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyCabinetPanel.assignKeysActionPerformed; the panel holds all the logic, this
 * class only adapts.
 */
final class KeyCabinetPanelAssignKeysActionHandler implements ActionListener {

    private KeyCabinetPanel owner;

    KeyCabinetPanelAssignKeysActionHandler(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Instance call: a null owner throws NullPointerException at the first action, since the
        // constructor does not check.
        owner.assignKeysActionPerformed(e);
    }
}
