/*
 * Hands each action event unchanged to the document number panel's range handler. The panel
 * reference is fixed when the listener is built.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of DocumentNumberPanel: owner.onRangeAction(evt);
 */
final class RangeFieldActionListener implements java.awt.event.ActionListener {

    private final DocumentNumberPanel owner;

    RangeFieldActionListener(DocumentNumberPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.onRangeAction(evt);
    }
}
