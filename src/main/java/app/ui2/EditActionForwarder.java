package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the owner's lineToggleActionPerformed.
 */
final class EditActionForwarder implements ActionListener {

    private TrainingSessionFrame owner;

    EditActionForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        TrainingSessionFrame.lineToggleActionPerformed(owner, e);
    }
}
