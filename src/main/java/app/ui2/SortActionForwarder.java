package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the owner's openEditorButtonActionPerformed.
 */
final class SortActionForwarder implements ActionListener {

    private TrainingSessionFrame owner;

    SortActionForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        TrainingSessionFrame.openEditorButtonActionPerformed(owner, e);
    }
}
