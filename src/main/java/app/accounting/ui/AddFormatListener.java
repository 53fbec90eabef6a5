/*
 * Forwards each action event unchanged to BankFormatPanel.addButtonActionPerformed; the listener
 * holds only the owner reference fixed at construction.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of addButton to BankFormatPanel.addButtonActionPerformed.
 */
final class AddFormatListener implements java.awt.event.ActionListener {

    private final BankFormatPanel owner;

    AddFormatListener(BankFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.addButtonActionPerformed(evt);
    }
}
