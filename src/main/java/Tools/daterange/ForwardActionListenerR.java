package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.actionR together with the owning panel.
 */
final class ForwardActionListenerR implements ActionListener {

    private ImageArchivePanel owner;

    ForwardActionListenerR(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        ImageArchivePanel.actionR(owner, evt);
    }
}
