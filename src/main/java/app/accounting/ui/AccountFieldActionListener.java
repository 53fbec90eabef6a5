/*
 * Forwards each action event to resolveAccountFromField of the owning AccountPanel, passing null
 * instead of the event, so the event's details never reach that method.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of AccountPanel: owner.resolveAccountFromField(null);
 */
final class AccountFieldActionListener implements java.awt.event.ActionListener {

    private final AccountPanel owner;

    AccountFieldActionListener(AccountPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.resolveAccountFromField(null);
    }
}
