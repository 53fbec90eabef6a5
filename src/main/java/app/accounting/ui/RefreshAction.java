/*
 * Forwards each action event unchanged to the balance list panel given at construction, so
 * refreshing is done entirely by that panel's handler.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of refreshButton to BalanceListPanel.refreshButtonActionPerformed.
 */
final class RefreshAction implements java.awt.event.ActionListener {

    private final BalanceListPanel owner;

    RefreshAction(BalanceListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.refreshButtonActionPerformed(evt);
    }
}
