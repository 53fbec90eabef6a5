package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the owner's deleteAction.
 */
final class DeleteActionForwarder implements ActionListener {

    private TrainingSessionFrame owner;

    DeleteActionForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.deleteAction(e);
    }
}
