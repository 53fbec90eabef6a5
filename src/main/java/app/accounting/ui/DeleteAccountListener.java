/*
 * Forwards each action event unchanged to the frame it was built with. The listener keeps no state
 * beyond that one final reference.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of deleteButton to ChartOfAccountsFrame.deleteButtonActionPerformed.
 */
final class DeleteAccountListener implements java.awt.event.ActionListener {

    private final ChartOfAccountsFrame owner;

    DeleteAccountListener(ChartOfAccountsFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.deleteButtonActionPerformed(evt);
    }
}
