package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to DoorPanel.onLockSystemFilterChanged with the event unchanged and nothing filtered.
 */
final class OnLockSystemFilterChangedActionForwarder implements ActionListener {
    private DoorPanel owner;
    OnLockSystemFilterChangedActionForwarder(DoorPanel owner) {
        this.owner = owner;
    }

    /**
     * For a JComboBox source, a selection change made in code also fires this, not only user
     * input.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        DoorPanel.onLockSystemFilterChanged(owner, e);
    }
}
