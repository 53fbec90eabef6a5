package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to CylinderPanel.assignKeys; the panel holds all logic, this class
 * only adapts.
 */
final class CylinderPanelAssignKeysActionHandler implements ActionListener {

    private CylinderPanel owner;

    CylinderPanelAssignKeysActionHandler(CylinderPanel owner) {
        // Only assignment of owner; a null owner surfaces as NullPointerException at the first
        // action.
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.assignKeys(e);
    }
}
