/*
 * Forwards every action event, together with the panel given at construction, to the static
 * ImageArchivePanel.openExternalItemActionPerformed; the listener holds no other state.
 */
package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.openExternalItemActionPerformed together with the owning panel.
 */
final class OpenExternalItemActionListener implements ActionListener {

    private ImageArchivePanel owner;

    OpenExternalItemActionListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        ImageArchivePanel.openExternalItemActionPerformed(owner, evt);
    }
}
