/*
 * Forwards each action event unchanged to BalanceWindow.refreshButtonActionPerformed of the window
 * given at construction; the listener itself holds nothing but that owner reference.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of refreshButton to BalanceWindow.refreshButtonActionPerformed.
 */
final class BalanceWindowRefreshButtonActionListener implements java.awt.event.ActionListener {

    private final BalanceWindow owner;

    BalanceWindowRefreshButtonActionListener(BalanceWindow owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.refreshButtonActionPerformed(evt);
    }
}
