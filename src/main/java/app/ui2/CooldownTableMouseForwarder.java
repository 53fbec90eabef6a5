/*
 * Relays mouse-exit events to a static handler on TrainingSessionFrame, together with the frame
 * stored at construction.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse-exit events on to the owner's cooldownTableMouseExited.
 */
final class CooldownTableMouseForwarder extends MouseAdapter {

    private TrainingSessionFrame owner;

    CooldownTableMouseForwarder(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    /**
     * Only exits are forwarded; every other mouse event keeps MouseAdapter's empty body.
     */
    @Override
    public final void mouseExited(MouseEvent evt) {
        TrainingSessionFrame.cooldownTableMouseExited(owner, evt);
    }
}
