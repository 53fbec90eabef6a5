/*
 * Forwards every action event unchanged to the panel given at construction, so the deletion
 * behaviour belongs entirely to the panel's handler.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of deleteButton to BankFormatPanel.deleteButtonActionPerformed.
 */
final class DeleteFormatListener implements java.awt.event.ActionListener {

    private final BankFormatPanel owner;

    DeleteFormatListener(BankFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.deleteButtonActionPerformed(evt);
    }
}
