package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to DoorPanel.onAssignKeys with the event unchanged and nothing filtered.
 */
final class OnAssignKeysActionForwarder implements ActionListener {
    private DoorPanel owner;
    OnAssignKeysActionForwarder(DoorPanel owner) {
        this.owner = owner;
    }

    /**
     * Runs on the event dispatch thread; onAssignKeys must return promptly or the window stops
     * repainting.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        DoorPanel.onAssignKeys(owner, e);
    }
}
