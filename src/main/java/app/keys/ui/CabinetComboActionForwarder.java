package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to KeyIssuePanel.cabinetComboActionPerformed with the event unchanged and nothing
 * filtered.
 */
final class CabinetComboActionForwarder implements ActionListener {
    private KeyIssuePanel owner;
    CabinetComboActionForwarder(KeyIssuePanel panel) {
        owner = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // panel is never null-checked, so the constructor must not be given null.
        owner.cabinetComboActionPerformed(e);
    }
}
