/*
 * Forwards each action event unchanged to BalanceWindow.clearButtonActionPerformed of the window
 * given at construction; the listener keeps no other state.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of clearButton to BalanceWindow.clearButtonActionPerformed.
 */
final class ClearButtonActionListener implements java.awt.event.ActionListener {

    private final BalanceWindow owner;

    ClearButtonActionListener(BalanceWindow owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.clearButtonActionPerformed(evt);
    }
}
