/*
 * Hands each action event unchanged to the account panel's popup toggle method. The panel
 * reference is fixed at construction.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of AccountPanel: owner.togglePopupShowing(evt);
 */
final class KeyBackupPanel implements java.awt.event.ActionListener {

    private final AccountPanel owner;

    KeyBackupPanel(AccountPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.togglePopupShowing(evt);
    }
}
