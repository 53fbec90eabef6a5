package Tools.daterange;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes focus-lost events to ImageArchivePanel.descriptionAreaFocusLost. Focus-gained events are not forwarded.
 */
final class DescriptionAreaFocusListener extends FocusAdapter {

    private ImageArchivePanel owner;

    DescriptionAreaFocusListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void focusLost(FocusEvent evt) {
        // Static handler on the panel class; the owner given to the constructor is passed along
        // unchanged.
        ImageArchivePanel.descriptionAreaFocusLost(owner, evt);
    }
}
