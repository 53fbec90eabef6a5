package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyManagerPanel.goToCylinderGroup with the event unchanged and nothing
 * filtered.
 */
final class GoToCylinderGroupActionForwarder implements ActionListener {
    private KeyManagerPanel owner;
    GoToCylinderGroupActionForwarder(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	// A null owner is handed to the static method as is; this class performs no check.
    	KeyManagerPanel.goToCylinderGroup(owner, e);
    }
}
