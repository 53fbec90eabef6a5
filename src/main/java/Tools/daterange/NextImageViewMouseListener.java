package Tools.daterange;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes clicks and presses to ImageArchivePanel handlers for the right view. Release events are handled here
 * and are not forwarded.
 */
final class NextImageViewMouseListener extends MouseAdapter {

    private ImageArchivePanel owner;

    NextImageViewMouseListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void mouseClicked(MouseEvent evt) {
        ImageArchivePanel.nextImageViewMouseClicked(owner, evt);
    }

    public final void mousePressed(MouseEvent evt) {
        ImageArchivePanel.nextImageViewMousePressed(owner, evt);
    }

    /**
     * Empty override of MouseAdapter's release method; releases on this view reach no panel
     * handler, only clicks and presses do.
     */
    public final void mouseReleased(MouseEvent evt) {
        // do nothing else
    }
}
