package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to LossPanel.searchFieldKeyReleased; presses and typed keys keep KeyAdapter's
 * defaults.
 */
final class LossPanelSearchFieldKeyHandler extends KeyAdapter {

    private LossPanel owner;

    LossPanelSearchFieldKeyHandler(LossPanel owner) {
        this.owner = owner;
    }

    /**
     * On release the field text already includes the typed character, which is why release rather
     * than press is forwarded.
     */
    @Override
    public final void keyReleased(KeyEvent e) {
        owner.searchFieldKeyReleased(e);
    }
}
