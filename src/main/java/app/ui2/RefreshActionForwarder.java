package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the owner's undoButtonActionPerformed.
 */
final class RefreshActionForwarder implements ActionListener {

    private TrainingSessionFrame owner;

    RefreshActionForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        TrainingSessionFrame.undoButtonActionPerformed(owner, e);
    }
}
