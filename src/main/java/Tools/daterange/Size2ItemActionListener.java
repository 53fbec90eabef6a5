package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.size2ItemActionPerformed together with the owning panel.
 */
final class Size2ItemActionListener implements ActionListener {

    private ImageArchivePanel owner;

    Size2ItemActionListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        // Same forwarding as the other size item: static handler, owner passed as first argument.
        ImageArchivePanel.size2ItemActionPerformed(owner, evt);
    }
}
