package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyManagerPanel.assignCylinderGroups with the event unchanged and nothing
 * filtered.
 */
final class PanelActionForwarder1300 implements ActionListener {
    private KeyManagerPanel owner;
    PanelActionForwarder1300(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	KeyManagerPanel.assignCylinderGroups(owner, e);
    }
}
