package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the owner's thickStrokeItemActionPerformed.
 */
final class ResetActionForwarder implements ActionListener {

    private TrainingSessionFrame owner;

    ResetActionForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        TrainingSessionFrame.thickStrokeItemActionPerformed(owner, e);
    }
}
