package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LossPanel.refreshButtonActionPerformed with the event unchanged and nothing filtered.
 */
final class SplitActionForwarder1000 implements ActionListener {
    private LossPanel owner;
    SplitActionForwarder1000(LossPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.refreshButtonActionPerformed(e);
    }
}
