/*
 * Forwards each action event unchanged to the panel supplied at construction. The reference is
 * final, so one listener serves exactly one panel.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of editButton to BankFormatPanel.editButtonActionPerformed.
 */
final class EditFormatListener implements java.awt.event.ActionListener {

    private final BankFormatPanel owner;

    EditFormatListener(BankFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.editButtonActionPerformed(evt);
    }
}
