package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to DoorPanel.onSave with the event unchanged and nothing filtered.
 */
final class OnSaveActionForwarder implements ActionListener {
    private DoorPanel owner;
    OnSaveActionForwarder(DoorPanel owner) {
        this.owner = owner;
    }

    /**
     * Exceptions from onSave are not caught here and go to the event dispatcher's default
     * handling.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        DoorPanel.onSave(owner, e);
    }
}
