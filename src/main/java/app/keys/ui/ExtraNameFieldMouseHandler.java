package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to KeyIssuePanel.extraNameFieldMouseClicked; other mouse events keep
 * MouseAdapter's empty defaults.
 */
final class ExtraNameFieldMouseHandler extends MouseAdapter {

    private KeyIssuePanel owner;

    ExtraNameFieldMouseHandler(KeyIssuePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // A null owner fails with NullPointerException here on the first click, not at
        // construction.
        owner.extraNameFieldMouseClicked(e);
    }
}
