package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to DoorPanel.onPrint with the event unchanged and nothing filtered.
 */
final class OnPrintActionForwarder implements ActionListener {
    private DoorPanel owner;
    OnPrintActionForwarder(DoorPanel owner) {
        this.owner = owner;
    }

    /**
     * Runs on the event dispatch thread, so a long-running onPrint blocks the interface until it
     * returns.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        DoorPanel.onPrint(owner, e);
    }
}
