package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.previousButtonActionPerformed together with the owning panel.
 */
final class PreviousButtonActionListener implements ActionListener {

    private ImageArchivePanel owner;

    PreviousButtonActionListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        // Static dispatch: the owner given at construction is the first argument of every call.
        ImageArchivePanel.previousButtonActionPerformed(owner, evt);
    }
}
