package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyIssuePanel.issueButtonActionPerformed; the panel holds all the logic, this
 * class only adapts.
 */
final class IssueButtonActionHandler implements ActionListener {

    private KeyIssuePanel owner;

    IssueButtonActionHandler(KeyIssuePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Runs on the event dispatch thread, so a second press is handled only after this call
        // returns.
        owner.issueButtonActionPerformed(e);
    }
}
