/*
 * Mouse adapter that holds an ImageArchivePanel but reacts to no mouse event, because its only
 * override is empty.
 */
package Tools.daterange;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class NoOpMouseListener extends MouseAdapter {

    private ImageArchivePanel owner;

    NoOpMouseListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void mouseClicked(MouseEvent evt) {
        // dummy listener, does nothing
    }
}
