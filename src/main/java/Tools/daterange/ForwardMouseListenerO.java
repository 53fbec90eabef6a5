package Tools.daterange;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes clicks and presses to ImageArchivePanel handlers for O. Release events are handled here
 * and are not forwarded.
 */
final class ForwardMouseListenerO extends MouseAdapter {

    private ImageArchivePanel owner;

    ForwardMouseListenerO(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void mouseClicked(MouseEvent evt) {
        ImageArchivePanel.mouseClickO(owner, evt);
    }

    public final void mousePressed(MouseEvent evt) {
        ImageArchivePanel.mousePressO(owner, evt);
    }

    public final void mouseReleased(MouseEvent evt) {
        // do nothing else
    }
}
