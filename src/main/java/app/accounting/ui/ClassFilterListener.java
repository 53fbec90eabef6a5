/*
 * Forwards each action event unchanged to ChartOfAccountsFrame.classComboBoxActionPerformed of the
 * frame given at construction; the listener keeps no other state.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of classComboBox to ChartOfAccountsFrame.classComboBoxActionPerformed.
 */
final class ClassFilterListener implements java.awt.event.ActionListener {

    private final ChartOfAccountsFrame owner;

    ClassFilterListener(ChartOfAccountsFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.classComboBoxActionPerformed(evt);
    }
}
