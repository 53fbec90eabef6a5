package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the owner's printAction.
 */
final class PrintActionForwarder implements ActionListener {

    private TrainingSessionFrame owner;

    PrintActionForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.printAction(e);
    }
}
