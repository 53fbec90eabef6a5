/*
 * Hands each action event unchanged to the result panel's combo handler. The panel reference is
 * fixed when the listener is built.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of AccountResultPanel: owner.handleComboAction(evt);
 */
final class FieldType implements java.awt.event.ActionListener {

    private final AccountResultPanel owner;

    FieldType(AccountResultPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.handleComboAction(evt);
    }
}
