package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to KeyIssuePanel.extraNameFieldMouseClicked; other mouse events keep
 * MouseAdapter's empty defaults.
 */
final class StoreMouseHandler700 extends MouseAdapter {

    private KeyIssuePanel owner;

    StoreMouseHandler700(KeyIssuePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        owner.extraNameFieldMouseClicked(e);
    }
}
