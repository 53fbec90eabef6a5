package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to DoorPanel.onPrint with the event unchanged and nothing filtered.
 */
final class GridActionForwarder300 implements ActionListener {
    private DoorPanel owner;
    GridActionForwarder300(DoorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        DoorPanel.onPrint(owner, e);
    }
}
