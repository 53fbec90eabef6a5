package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.fullSizeItemActionPerformed together with the owning panel.
 */
final class FullSizeItemActionListener implements ActionListener {

    private ImageArchivePanel owner;

    FullSizeItemActionListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        // Each event goes to the static panel method with the owner stored at construction as
        // first argument.
        ImageArchivePanel.fullSizeItemActionPerformed(owner, evt);
    }
}
