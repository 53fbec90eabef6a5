package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to CylinderPanel.deleteCylinder; the panel holds all the logic, this
 * class only adapts.
 */
final class DeleteCylinderActionHandler implements ActionListener {

    private CylinderPanel owner;

    DeleteCylinderActionHandler(CylinderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Runs on the event dispatch thread; long work in the panel blocks the user interface.
        owner.deleteCylinder(e);
    }
}
