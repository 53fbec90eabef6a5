package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to DoorPanel.onToKey with the event unchanged and nothing filtered.
 */
final class GridActionForwarder1100 implements ActionListener {
    private DoorPanel owner;
    GridActionForwarder1100(DoorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	DoorPanel.onToKey(owner, e);
    }
}
