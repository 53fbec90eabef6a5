package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.size1ItemActionPerformed together with the owning panel.
 */
final class Size1ItemActionListener implements ActionListener {

    private ImageArchivePanel owner;

    Size1ItemActionListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        // Passes the stored owner because size1ItemActionPerformed is static on ImageArchivePanel.
        ImageArchivePanel.size1ItemActionPerformed(owner, evt);
    }
}
