/*
 * Forwards each action event unchanged to the frame given at construction. The listener itself
 * creates nothing and keeps no further state.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of newButton to ChartOfAccountsFrame.newButtonActionPerformed.
 */
final class NewAccountListener implements java.awt.event.ActionListener {

    private final ChartOfAccountsFrame owner;

    NewAccountListener(ChartOfAccountsFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.newButtonActionPerformed(evt);
    }
}
