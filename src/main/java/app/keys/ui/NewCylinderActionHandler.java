package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to CylinderPanel.newCylinder; the panel holds all the logic, this
 * class only adapts.
 */
final class NewCylinderActionHandler implements ActionListener {

    private CylinderPanel owner;

    NewCylinderActionHandler(CylinderPanel owner) {
        this.owner = owner;
    }

    /**
     * Any exception from newCylinder propagates to the event dispatcher; this adapter does not
     * catch it.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.newCylinder(e);
    }
}
