package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.actionY together with the owning panel.
 */
final class ForwardActionListenerY implements ActionListener {

    private ImageArchivePanel owner;

    ForwardActionListenerY(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        ImageArchivePanel.actionY(owner, evt);
    }
}
