/*
 * Forwards each action event unchanged to BalanceWindow.classComboBoxActionPerformed of the window
 * given at construction; the listener keeps no other state.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of classComboBox to BalanceWindow.classComboBoxActionPerformed.
 */
final class ClassComboListener implements java.awt.event.ActionListener {

    private final BalanceWindow owner;

    ClassComboListener(BalanceWindow owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.classComboBoxActionPerformed(evt);
    }
}
