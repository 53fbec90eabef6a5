package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LossPanel.refreshButtonActionPerformed with the event unchanged and nothing filtered.
 */
final class RefreshButtonActionForwarder implements ActionListener {
    private LossPanel owner;
    RefreshButtonActionForwarder(LossPanel owner) {
        this.owner = owner;
    }

    /**
     * No throttling here, so each rapid click produces its own refreshButtonActionPerformed call.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.refreshButtonActionPerformed(e);
    }
}
