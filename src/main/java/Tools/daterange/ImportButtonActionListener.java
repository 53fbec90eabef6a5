package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.importButtonActionPerformed together with the owning panel.
 */
final class ImportButtonActionListener implements ActionListener {

    private ImageArchivePanel owner;

    ImportButtonActionListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        // The static handler reaches the panel only through the owner passed here.
        ImageArchivePanel.importButtonActionPerformed(owner, evt);
    }
}
