package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyManagerPanel.goToCylinder with the event unchanged and nothing
 * filtered.
 */
final class GoToCylinderActionForwarder implements ActionListener {
    private KeyManagerPanel owner;
    GoToCylinderActionForwarder(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	// The event passes through unchanged; the owner field is set only in the constructor.
    	KeyManagerPanel.goToCylinder(owner, e);
    }
}
