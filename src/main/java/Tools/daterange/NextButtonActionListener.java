package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.nextButtonActionPerformed together with the owning panel.
 */
final class NextButtonActionListener implements ActionListener {

    private ImageArchivePanel owner;

    NextButtonActionListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        // Static handler, so the panel instance is supplied explicitly from the stored owner.
        ImageArchivePanel.nextButtonActionPerformed(owner, evt);
    }
}
