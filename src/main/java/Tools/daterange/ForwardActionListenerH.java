package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.actionH together with the owning panel.
 */
final class ForwardActionListenerH implements ActionListener {

    private ImageArchivePanel owner;

    ForwardActionListenerH(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        ImageArchivePanel.actionH(owner, evt);
    }
}
