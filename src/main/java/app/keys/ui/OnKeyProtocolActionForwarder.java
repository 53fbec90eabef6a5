package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to DoorPanel.onKeyProtocol with the event unchanged and nothing filtered.
 */
final class OnKeyProtocolActionForwarder implements ActionListener {
    private DoorPanel owner;
    OnKeyProtocolActionForwarder(DoorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	// The owner is passed through as stored; a null owner reaches onKeyProtocol rather than
    	// failing here.
    	DoorPanel.onKeyProtocol(owner, e);
    }
}
