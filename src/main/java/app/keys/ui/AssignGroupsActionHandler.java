package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to CylinderPanel.assignGroups; the panel holds all logic, this class
 * only adapts.
 */
final class AssignGroupsActionHandler implements ActionListener {

    private CylinderPanel owner;

    AssignGroupsActionHandler(CylinderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // owner is never null-checked, so the constructor must not be given null.
        owner.assignGroups(e);
    }
}
