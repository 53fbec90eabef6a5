package Tools.daterange;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes key releases to ImageArchivePanel.keyReleaseQ. Presses and typed keys are not forwarded.
 */
final class ForwardKeyListenerQ extends KeyAdapter {

    private ImageArchivePanel owner;

    ForwardKeyListenerQ(ImageArchivePanel owner) {
        this.owner = owner;
    }

    public final void keyReleased(KeyEvent evt) {
        ImageArchivePanel.keyReleaseQ(owner, evt);
    }
}
