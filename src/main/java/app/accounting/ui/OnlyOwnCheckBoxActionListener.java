/*
 * Sends each action event to the frame's refresh handler rather than to a handler of its own, so
 * it behaves exactly like that refresh call.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of ChartOfAccountsFrame: owner.refreshButtonActionPerformed(evt);
 */
final class OnlyOwnCheckBoxActionListener implements java.awt.event.ActionListener {

    private final ChartOfAccountsFrame owner;

    OnlyOwnCheckBoxActionListener(ChartOfAccountsFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.refreshButtonActionPerformed(evt);
    }
}
