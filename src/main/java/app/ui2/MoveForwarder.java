/*
 * Hands each mouse move to a static method on TrainingSessionFrame and passes the stored owner
 * explicitly; drag events fall to the adapter's empty default.
 */
package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Passes mouse-move events on to the owner's cooldownTableMouseMoved.
 */
final class MoveForwarder extends MouseMotionAdapter {

    private TrainingSessionFrame owner;

    MoveForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseMoved(MouseEvent evt) {
        TrainingSessionFrame.cooldownTableMouseMoved(owner, evt);
    }
}
