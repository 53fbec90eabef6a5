package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the owner's addDisciplineButtonActionPerformed.
 */
final class SearchActionForwarder implements ActionListener {

    private TrainingSessionFrame owner;

    SearchActionForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        TrainingSessionFrame.addDisciplineButtonActionPerformed(owner, e);
    }
}
