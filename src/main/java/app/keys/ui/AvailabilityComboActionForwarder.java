package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shares KeyManagerPanel.lockSystemFilterChanged with LockSystemSearchComboActionForwarder, so either event source
 * triggers the same handler.
 */
final class AvailabilityComboActionForwarder implements ActionListener {
    private KeyManagerPanel owner;
    AvailabilityComboActionForwarder(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	// The handler is static, so the panel is passed as the first argument and the event
    	// follows unchanged.
    	KeyManagerPanel.lockSystemFilterChanged(owner, e);
    }
}
