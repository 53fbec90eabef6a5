package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to CylinderPanel.goToDoor; the panel holds all logic, this class
 * only adapts.
 */
final class CylinderPanelGoToDoorActionHandler implements ActionListener {

    private CylinderPanel owner;

    CylinderPanelGoToDoorActionHandler(CylinderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The event passes through unchanged, so the panel can read its source and modifiers.
        owner.goToDoor(e);
    }
}
