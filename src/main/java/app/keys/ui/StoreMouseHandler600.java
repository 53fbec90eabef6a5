package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to KeyIssuePanel.keyNameFieldMouseClicked; other mouse events keep
 * MouseAdapter's empty defaults.
 */
final class StoreMouseHandler600 extends MouseAdapter {

    private KeyIssuePanel owner;

    StoreMouseHandler600(KeyIssuePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        owner.keyNameFieldMouseClicked(e);
    }
}
