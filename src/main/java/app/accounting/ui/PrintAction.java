/*
 * Forwards each action event unchanged to the balance list panel given at construction. All
 * printing work happens in that panel's handler.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of printButton to BalanceListPanel.printButtonActionPerformed.
 */
final class PrintAction implements java.awt.event.ActionListener {

    private final BalanceListPanel owner;

    PrintAction(BalanceListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.printButtonActionPerformed(evt);
    }
}
