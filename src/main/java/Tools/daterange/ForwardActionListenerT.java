package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.actionT together with the owning panel.
 */
final class ForwardActionListenerT implements ActionListener {

    private ImageArchivePanel owner;

    ForwardActionListenerT(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        ImageArchivePanel.actionT(owner, evt);
    }
}
