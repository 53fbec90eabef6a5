package Tools.daterange;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes press and release events to ImageArchivePanel handlers for the middle view. Click events are not
 * forwarded.
 */
final class CurrentImageViewMouseListener extends MouseAdapter {

    private ImageArchivePanel owner;

    CurrentImageViewMouseListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    /**
     * The handlers are static methods of ImageArchivePanel and take the panel as their first
     * argument.
     */
    public final void mousePressed(MouseEvent evt) {
        ImageArchivePanel.currentImageViewMousePressed(owner, evt);
    }

    public final void mouseReleased(MouseEvent evt) {
        ImageArchivePanel.currentImageViewMouseReleased(owner, evt);
    }

}
