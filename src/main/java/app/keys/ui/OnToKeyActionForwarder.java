package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to DoorPanel.onToKey with the event unchanged and nothing filtered.
 */
final class OnToKeyActionForwarder implements ActionListener {
    private DoorPanel owner;
    OnToKeyActionForwarder(DoorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	// Passes the stored owner to the static onToKey; the event is neither inspected nor
    	// altered.
    	DoorPanel.onToKey(owner, e);
    }
}
