/*
 * Hands each action event to a static handler on TrainingSessionFrame, together with the frame
 * stored at construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the owner's lineToggleActionPerformed.
 */
final class LineToggleActionForwarder implements ActionListener {

    private TrainingSessionFrame owner;

    LineToggleActionForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The frame is passed as an argument, not as the receiver.
        TrainingSessionFrame.lineToggleActionPerformed(owner, e);
    }
}
