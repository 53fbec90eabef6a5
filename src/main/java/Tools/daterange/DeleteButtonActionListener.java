package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.deleteButtonActionPerformed together with the owning panel.
 */
final class DeleteButtonActionListener implements ActionListener {

    private ImageArchivePanel owner;

    DeleteButtonActionListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        // The handler is static, so the owning panel goes along as its first argument with the
        // event.
        ImageArchivePanel.deleteButtonActionPerformed(owner, evt);
    }
}
