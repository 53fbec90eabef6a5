package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to CylinderPanel.saveCylinder; the panel holds all the logic, this
 * class only adapts.
 */
final class SaveCylinderActionHandler implements ActionListener {

    private CylinderPanel owner;

    /**
     * The reference is kept as given, so the handler always acts on that same panel instance.
     */
    SaveCylinderActionHandler(CylinderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.saveCylinder(e);
    }
}
