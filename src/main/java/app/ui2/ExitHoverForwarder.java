package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse-exit events on to the owner's buttonMouseExited.
 */
final class ExitHoverForwarder extends MouseAdapter {

    private TrainingSessionFrame owner;

    ExitHoverForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseExited(MouseEvent evt) {
        owner.buttonMouseExited(evt);
    }
}
