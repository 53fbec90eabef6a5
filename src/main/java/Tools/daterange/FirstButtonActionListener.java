package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.firstButtonActionPerformed together with the owning panel.
 */
final class FirstButtonActionListener implements ActionListener {

    private ImageArchivePanel owner;

    FirstButtonActionListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        // The owner stored at construction is the panel the static handler acts on.
        ImageArchivePanel.firstButtonActionPerformed(owner, evt);
    }
}
