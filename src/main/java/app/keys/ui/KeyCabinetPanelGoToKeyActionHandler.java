package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyCabinetPanel.goToKeyActionPerformed; the panel holds all the logic, this
 * class only adapts.
 */
final class KeyCabinetPanelGoToKeyActionHandler implements ActionListener {

    private KeyCabinetPanel owner;

    KeyCabinetPanelGoToKeyActionHandler(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Runs on the event dispatch thread; the interface stays blocked until
        // goToKeyActionPerformed returns.
        owner.goToKeyActionPerformed(e);
    }
}
