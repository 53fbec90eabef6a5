package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to CylinderPanel.goToGroup; the panel holds all logic, this class
 * only adapts.
 */
final class GoToGroupActionHandler implements ActionListener {

    private CylinderPanel owner;

    GoToGroupActionHandler(CylinderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Instance call: a null owner throws NullPointerException on the first action, not at
        // construction.
        owner.goToGroup(e);
    }
}
