package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.saveItemActionPerformed together with the owning panel.
 */
final class SaveItemActionListener implements ActionListener {

    private ImageArchivePanel owner;

    SaveItemActionListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        // Delegates to a static panel method, passing the stored owner because the handler is not
        // an instance method.
        ImageArchivePanel.saveItemActionPerformed(owner, evt);
    }
}
