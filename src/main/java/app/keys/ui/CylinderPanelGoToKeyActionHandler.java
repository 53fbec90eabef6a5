package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to CylinderPanel.goToKey; the panel holds all logic, this class
 * only adapts.
 */
final class CylinderPanelGoToKeyActionHandler implements ActionListener {

    private CylinderPanel owner;

    CylinderPanelGoToKeyActionHandler(CylinderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Each action triggers exactly one call; this class does not merge or drop repeated
        // actions.
        owner.goToKey(e);
    }
}
