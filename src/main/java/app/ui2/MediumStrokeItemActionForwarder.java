/*
 * Hands each action event to a static handler on TrainingSessionFrame, together with the frame
 * stored at construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the owner's mediumStrokeItemActionPerformed.
 */
final class MediumStrokeItemActionForwarder implements ActionListener {

    private TrainingSessionFrame owner;

    MediumStrokeItemActionForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The frame goes in as the first argument, not as the receiver.
        TrainingSessionFrame.mediumStrokeItemActionPerformed(owner, e);
    }
}
