package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.actionJ together with the owning panel.
 */
final class ForwardActionListenerJ implements ActionListener {

    private ImageArchivePanel owner;

    ForwardActionListenerJ(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        ImageArchivePanel.actionJ(owner, evt);
    }
}
