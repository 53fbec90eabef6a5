package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyIssuePanel.collectiveReceiptButtonActionPerformed; the panel holds all the logic, this
 * class only adapts.
 */
final class CollectiveReceiptButtonActionHandler implements ActionListener {

    private KeyIssuePanel owner;

    CollectiveReceiptButtonActionHandler(KeyIssuePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Runs on Swing's event dispatch thread; a null owner throws NullPointerException here,
        // not at construction.
        owner.collectiveReceiptButtonActionPerformed(e);
    }
}
