package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyIssuePanel.keyButtonActionPerformed; the panel holds all the logic, this
 * class only adapts.
 */
final class KeyIssuePanelKeyButtonActionHandler implements ActionListener {

    /**
     * Set once in the constructor; a null owner makes the first forwarded action event throw.
     */
    private KeyIssuePanel owner;

    KeyIssuePanelKeyButtonActionHandler(KeyIssuePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The owner is the receiver here, so this call fails on a null owner.
        owner.keyButtonActionPerformed(e);
    }
}
