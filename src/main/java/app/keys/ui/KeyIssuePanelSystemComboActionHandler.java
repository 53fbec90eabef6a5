package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyIssuePanel.systemComboActionPerformed; the panel holds all the logic, this
 * class only adapts.
 */
final class KeyIssuePanelSystemComboActionHandler implements ActionListener {

    /**
     * Set once in the constructor; a null owner makes the first combo action event throw.
     */
    private KeyIssuePanel owner;

    KeyIssuePanelSystemComboActionHandler(KeyIssuePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Each combo action event reaches the owner panel unchanged, with no filtering.
        owner.systemComboActionPerformed(e);
    }
}
