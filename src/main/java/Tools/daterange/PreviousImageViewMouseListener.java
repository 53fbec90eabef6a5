package Tools.daterange;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes clicks and presses to ImageArchivePanel handlers for the left view. Release events are handled here
 * and are not forwarded.
 */
final class PreviousImageViewMouseListener extends MouseAdapter {

    private ImageArchivePanel owner;

    PreviousImageViewMouseListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void mouseClicked(MouseEvent evt) {
        ImageArchivePanel.previousImageViewMouseClicked(owner, evt);
    }

    public final void mousePressed(MouseEvent evt) {
        ImageArchivePanel.previousImageViewMousePressed(owner, evt);
    }

    /**
     * Empty override; releases on the left view go to no panel handler, unlike clicks and presses,
     * which are forwarded.
     */
    public final void mouseReleased(MouseEvent evt) {
        // do nothing else
    }

}
