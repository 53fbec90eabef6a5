/*
 * Adapts action events to TrainingSessionFrame's static undo handler, supplying the frame captured
 * at construction as its first argument and passing the event unchanged.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to the owner's undoButtonActionPerformed.
 */
final class UndoButtonActionForwarder implements ActionListener {

    private TrainingSessionFrame owner;

    UndoButtonActionForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        TrainingSessionFrame.undoButtonActionPerformed(owner, e);
    }
}
