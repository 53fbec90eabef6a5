package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to DoorPanel.onNew with the event unchanged and nothing filtered.
 */
final class OnNewActionForwarder implements ActionListener {
    private DoorPanel owner;
    OnNewActionForwarder(DoorPanel owner) {
        this.owner = owner;
    }

    /**
     * Forwards exactly once per event; any reset of state for a new entry is left to onNew.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        DoorPanel.onNew(owner, e);
    }
}
