/*
 * Forwards each action event unchanged to the search panel given at construction. Any filtering it
 * causes happens in the panel's handler.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of onlyUsedCheckBox to AccountSearchPanel.onlyUsedCheckBoxActionPerformed.
 */
final class OnlyUsedListener implements java.awt.event.ActionListener {

    private final AccountSearchPanel owner;

    OnlyUsedListener(AccountSearchPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.onlyUsedCheckBoxActionPerformed(evt);
    }
}
