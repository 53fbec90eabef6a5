package Tools.daterange;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes press and release events to ImageArchivePanel handlers for N. Click events are not
 * forwarded.
 */
final class ForwardMouseListenerN extends MouseAdapter {

    private ImageArchivePanel owner;

    ForwardMouseListenerN(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void mousePressed(MouseEvent evt) {
        ImageArchivePanel.mousePressN(owner, evt);
    }

    public final void mouseReleased(MouseEvent evt) {
        ImageArchivePanel.mouseReleaseN(owner, evt);
    }

}
