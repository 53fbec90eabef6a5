package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to CylinderPanel.lockSystemFilterChanged; the panel holds all the logic, this
 * class only adapts.
 */
final class LockSystemFilterChangedActionHandler implements ActionListener {

    /**
     * Set once in the constructor; a null owner makes the first filter action event throw.
     */
    private CylinderPanel owner;

    LockSystemFilterChangedActionHandler(CylinderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Each filter action event reaches the owner panel unchanged, with no filtering.
        owner.lockSystemFilterChanged(e);
    }
}
