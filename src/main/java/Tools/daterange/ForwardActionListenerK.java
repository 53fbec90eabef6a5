package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.actionK together with the owning panel.
 */
final class ForwardActionListenerK implements ActionListener {

    private ImageArchivePanel owner;

    ForwardActionListenerK(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        ImageArchivePanel.actionK(owner, evt);
    }
}
