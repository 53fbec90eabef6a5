package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Routes each mouse click to KeyIssuePanel.keyTableMouseClicked; holds no state besides the owner panel.
 */
final class KeyIssuePanelKeyTableMouseForwarder extends MouseAdapter {
    /**
     * Fixed at construction; the forwarder never swaps it, so every click reaches the same panel.
     */
    private KeyIssuePanel owner;
    KeyIssuePanelKeyTableMouseForwarder(KeyIssuePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Every click is forwarded, whatever its click count or button.
        owner.keyTableMouseClicked(e);
    }
}
