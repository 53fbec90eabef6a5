package Tools.daterange;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes focus-lost events to ImageArchivePanel.focusLostV. Focus-gained events are not forwarded.
 */
final class ForwardFocusListenerV extends FocusAdapter {

    private ImageArchivePanel owner;

    ForwardFocusListenerV(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void focusLost(FocusEvent evt) {
        ImageArchivePanel.focusLostV(owner, evt);
    }
}
