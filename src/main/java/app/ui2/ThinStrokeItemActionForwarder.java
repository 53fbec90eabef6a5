/*
 * Connects an action source to TrainingSessionFrame's static thin-stroke handler, handing over the
 * frame captured at construction together with each event untouched.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the owner's thinStrokeItemActionPerformed.
 */
final class ThinStrokeItemActionForwarder implements ActionListener {

    private TrainingSessionFrame owner;

    ThinStrokeItemActionForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        TrainingSessionFrame.thinStrokeItemActionPerformed(owner, e);
    }
}
