/*
 * Connects an action source to TrainingSessionFrame's static thick-stroke handler, handing over
 * the frame captured at construction together with each event untouched.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the owner's thickStrokeItemActionPerformed.
 */
final class ThickStrokeItemActionForwarder implements ActionListener {

    private TrainingSessionFrame owner;

    ThickStrokeItemActionForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        TrainingSessionFrame.thickStrokeItemActionPerformed(owner, e);
    }
}
