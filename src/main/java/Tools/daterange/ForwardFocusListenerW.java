package Tools.daterange;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes focus-lost events to ImageArchivePanel.focusLostW. Focus-gained events are not forwarded.
 */
final class ForwardFocusListenerW extends FocusAdapter {

    private ImageArchivePanel owner;

    ForwardFocusListenerW(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void focusLost(FocusEvent evt) {
        ImageArchivePanel.focusLostW(owner, evt);
    }
}
