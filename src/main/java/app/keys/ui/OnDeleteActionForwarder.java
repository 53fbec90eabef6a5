package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to DoorPanel.onDelete with the event unchanged and nothing filtered.
 */
final class OnDeleteActionForwarder implements ActionListener {
    private DoorPanel owner;
    OnDeleteActionForwarder(DoorPanel owner) {
        this.owner = owner;
    }

    /**
     * No confirmation happens here; onDelete is reached directly on every activation.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        DoorPanel.onDelete(owner, e);
    }
}
