package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyIssuePanel.protocolButtonActionPerformed; the panel holds all the logic, this
 * class only adapts.
 */
final class KeyIssuePanelProtocolButtonActionHandler implements ActionListener {

    /**
     * Set once in the constructor; a null owner makes the first button action event throw.
     */
    private KeyIssuePanel owner;

    KeyIssuePanelProtocolButtonActionHandler(KeyIssuePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Each button action event reaches the owner panel unchanged, with no filtering.
        owner.protocolButtonActionPerformed(e);
    }
}
