package Tools.daterange;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes focus-lost events to ImageArchivePanel.sourceAreaFocusLost. Focus-gained events are not forwarded.
 */
final class SourceAreaFocusListener extends FocusAdapter {

    private ImageArchivePanel owner;

    SourceAreaFocusListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void focusLost(FocusEvent evt) {
        // Only losing focus is forwarded; the handler is static, so the owner goes along with the
        // event.
        ImageArchivePanel.sourceAreaFocusLost(owner, evt);
    }
}
