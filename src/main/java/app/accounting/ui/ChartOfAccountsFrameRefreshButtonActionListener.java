/*
 * Forwards each action event unchanged to ChartOfAccountsFrame.refreshButtonActionPerformed of the
 * frame given at construction; the listener itself holds nothing but that owner reference.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of refreshButton to ChartOfAccountsFrame.refreshButtonActionPerformed.
 */
final class ChartOfAccountsFrameRefreshButtonActionListener implements java.awt.event.ActionListener {

    private final ChartOfAccountsFrame owner;

    ChartOfAccountsFrameRefreshButtonActionListener(ChartOfAccountsFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.refreshButtonActionPerformed(evt);
    }
}
