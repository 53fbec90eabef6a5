package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.dropButtonActionPerformed together with the owning panel.
 */
final class DropButtonActionListener implements ActionListener {

    private ImageArchivePanel owner;

    DropButtonActionListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        // ImageArchivePanel exposes the handler as a static method, hence the explicit owner
        // argument.
        ImageArchivePanel.dropButtonActionPerformed(owner, evt);
    }
}
