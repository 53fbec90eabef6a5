package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to CylinderPanel.assignDoors; the panel holds all logic, this class
 * only adapts.
 */
final class CylinderPanelAssignDoorsActionHandler implements ActionListener {

    private CylinderPanel owner;

    CylinderPanelAssignDoorsActionHandler(CylinderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Runs on the event dispatch thread, so the panel may update Swing components directly.
        owner.assignDoors(e);
    }
}
