package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyCabinetPanel.lockFilterActionPerformed; the panel holds all the logic, this
 * class only adapts.
 */
final class LockFilterActionHandler implements ActionListener {

    /**
     * Set once in the constructor; a null owner makes the first filter action event throw.
     */
    private KeyCabinetPanel owner;

    LockFilterActionHandler(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Each filter action event reaches the owner panel unchanged, with no filtering.
        owner.lockFilterActionPerformed(e);
    }
}
