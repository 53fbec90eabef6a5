package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to LossPanel.lossButtonActionPerformed with the event unchanged and nothing filtered.
 */
final class LossButtonActionForwarder implements ActionListener {
    /**
     * Fixed at construction; every click on the loss button reaches this LossPanel.
     */
    private LossPanel owner;
    LossButtonActionForwarder(LossPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Each click starts registerLoss, which checks the key, date and count itself.
        owner.lossButtonActionPerformed(e);
    }
}
