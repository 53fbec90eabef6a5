package Tools.daterange;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes clicks and presses to ImageArchivePanel handlers for M. Release events are handled here
 * and are not forwarded.
 */
final class ForwardMouseListenerM extends MouseAdapter {

    private ImageArchivePanel owner;

    ForwardMouseListenerM(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void mouseClicked(MouseEvent evt) {
        ImageArchivePanel.mouseClickM(owner, evt);
    }

    public final void mousePressed(MouseEvent evt) {
        ImageArchivePanel.mousePressM(owner, evt);
    }

    public final void mouseReleased(MouseEvent evt) {
        // do nothing else
    }

}
