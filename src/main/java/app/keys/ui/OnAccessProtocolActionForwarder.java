package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to DoorPanel.onAccessProtocol with the event unchanged and nothing filtered.
 */
final class OnAccessProtocolActionForwarder implements ActionListener {
    private DoorPanel owner;
    OnAccessProtocolActionForwarder(DoorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	// The static method receives the owner explicitly, so one method serves every DoorPanel
    	// instance.
    	DoorPanel.onAccessProtocol(owner, e);
    }
}
