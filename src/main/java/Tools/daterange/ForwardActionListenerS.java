package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.actionS together with the owning panel.
 */
final class ForwardActionListenerS implements ActionListener {

    private ImageArchivePanel owner;

    ForwardActionListenerS(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        ImageArchivePanel.actionS(owner, evt);
    }
}
