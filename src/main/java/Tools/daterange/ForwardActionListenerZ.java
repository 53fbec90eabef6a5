package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.actionZ together with the owning panel.
 */
final class ForwardActionListenerZ implements ActionListener {

    private ImageArchivePanel owner;

    ForwardActionListenerZ(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        ImageArchivePanel.actionZ(owner, evt);
    }
}
