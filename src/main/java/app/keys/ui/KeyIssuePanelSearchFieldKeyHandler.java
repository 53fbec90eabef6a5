package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to KeyIssuePanel.searchFieldKeyReleased; presses and typed keys keep
 * KeyAdapter's defaults.
 */
final class KeyIssuePanelSearchFieldKeyHandler extends KeyAdapter {

    /**
     * Set once in the constructor; a null owner makes the first key release throw.
     */
    private KeyIssuePanel owner;

    KeyIssuePanelSearchFieldKeyHandler(KeyIssuePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        // Only releases arrive here, so the owner sees keys after the field text changed.
        owner.searchFieldKeyReleased(e);
    }
}
