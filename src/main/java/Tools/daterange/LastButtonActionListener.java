package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.lastButtonActionPerformed together with the owning panel.
 */
final class LastButtonActionListener implements ActionListener {

    private ImageArchivePanel owner;

    LastButtonActionListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        // Forwards the event unchanged; the owner set in the constructor selects the panel
        // instance.
        ImageArchivePanel.lastButtonActionPerformed(owner, evt);
    }
}
