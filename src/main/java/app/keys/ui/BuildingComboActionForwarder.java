package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LockSystemPanel.buildingComboActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class BuildingComboActionForwarder implements ActionListener {
    private LockSystemPanel owner;
    BuildingComboActionForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // owner is never null-checked, so the constructor must not be given null, or the first
        // event throws.
        owner.buildingComboActionPerformed(e);
    }
}
