package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.actionI together with the owning panel.
 */
final class ForwardActionListenerI implements ActionListener {

    private ImageArchivePanel owner;

    ForwardActionListenerI(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        ImageArchivePanel.actionI(owner, evt);
    }
}
