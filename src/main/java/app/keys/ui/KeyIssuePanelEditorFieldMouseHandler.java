package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to KeyIssuePanel.editorFieldMouseClicked; other mouse events keep
 * MouseAdapter's empty defaults.
 */
final class KeyIssuePanelEditorFieldMouseHandler extends MouseAdapter {

    private KeyIssuePanel owner;

    KeyIssuePanelEditorFieldMouseHandler(KeyIssuePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // A double click calls this twice, once with click count one and once with two.
        owner.editorFieldMouseClicked(e);
    }
}
