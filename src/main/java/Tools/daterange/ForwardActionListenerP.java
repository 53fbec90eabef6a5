package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.actionP together with the owning panel.
 */
final class ForwardActionListenerP implements ActionListener {

    private ImageArchivePanel owner;

    ForwardActionListenerP(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        ImageArchivePanel.actionP(owner, evt);
    }
}
