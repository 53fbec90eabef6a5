/*
 * Hands each action event to a static handler on TrainingSessionFrame, together with the frame
 * stored at construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the owner's deleteDisciplineButtonActionPerformed.
 */
final class DeleteDisciplineButtonActionForwarder implements ActionListener {

    private TrainingSessionFrame owner;

    DeleteDisciplineButtonActionForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The frame travels as the first argument rather than as the call's receiver.
        TrainingSessionFrame.deleteDisciplineButtonActionPerformed(owner, e);
    }
}
