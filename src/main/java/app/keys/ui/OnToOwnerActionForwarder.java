package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to DoorPanel.onToOwner with the event unchanged and nothing filtered.
 */
final class OnToOwnerActionForwarder implements ActionListener {
    private DoorPanel owner;
    OnToOwnerActionForwarder(DoorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	// One call per event; any checks live in DoorPanel.onToOwner, none happen here.
    	DoorPanel.onToOwner(owner, e);
    }
}
