package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ImageArchivePanel.actionX together with the owning panel.
 */
final class ForwardActionListenerX implements ActionListener {

    private ImageArchivePanel owner;

    ForwardActionListenerX(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        ImageArchivePanel.actionX(owner, evt);
    }
}
