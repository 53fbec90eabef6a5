package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.actionL together with the owning panel.
 */
final class ForwardActionListenerL implements ActionListener {

    private ImageArchivePanel owner;

    ForwardActionListenerL(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        ImageArchivePanel.actionL(owner, evt);
    }
}
