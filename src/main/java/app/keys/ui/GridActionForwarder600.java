package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to DoorPanel.onSearchBuildingChanged with the event unchanged and nothing filtered.
 */
final class GridActionForwarder600 implements ActionListener {
    private DoorPanel owner;
    GridActionForwarder600(DoorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        DoorPanel.onSearchBuildingChanged(owner, e);
    }
}
