package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to KeyIssuePanel.keyNameFieldMouseClicked; other mouse events keep
 * MouseAdapter's empty defaults.
 */
final class KeyNameFieldMouseHandler extends MouseAdapter {

    /**
     * Fixed at construction; every click on the field reaches this KeyIssuePanel.
     */
    private KeyIssuePanel owner;

    KeyNameFieldMouseHandler(KeyIssuePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Every click is forwarded, whatever its click count or button.
        owner.keyNameFieldMouseClicked(e);
    }
}
