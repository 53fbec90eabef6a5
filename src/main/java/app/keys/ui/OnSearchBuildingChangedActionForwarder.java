package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to DoorPanel.onSearchBuildingChanged with the event unchanged and nothing filtered.
 */
final class OnSearchBuildingChangedActionForwarder implements ActionListener {
    private DoorPanel owner;
    OnSearchBuildingChangedActionForwarder(DoorPanel owner) {
        this.owner = owner;
    }

    /**
     * For a JComboBox source, setting the selection in code also triggers this, so handlers must
     * avoid re-entry loops.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        DoorPanel.onSearchBuildingChanged(owner, e);
    }
}
