package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyIssuePanel.protocolButtonActionPerformed; the panel holds all the logic, this
 * class only adapts.
 */
final class ProtocolButtonActionHandler implements ActionListener {

    private KeyIssuePanel owner;

    ProtocolButtonActionHandler(KeyIssuePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.protocolButtonActionPerformed(e);
    }
}
