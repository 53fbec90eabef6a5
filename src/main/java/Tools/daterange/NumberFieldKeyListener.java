package Tools.daterange;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes key releases to ImageArchivePanel.numberFieldKeyReleased. Presses and typed keys are not forwarded.
 */
final class NumberFieldKeyListener extends KeyAdapter {

    private ImageArchivePanel owner;

    NumberFieldKeyListener(ImageArchivePanel owner) {
        this.owner = owner;
    }

    /**
     * Forwarded on release, after the key's pressed and typed events have already been delivered.
     */
    public final void keyReleased(KeyEvent evt) {
        ImageArchivePanel.numberFieldKeyReleased(owner, evt);
    }
}
