/*
 * Forwards every mouse click unchanged to ChartOfAccountsFrame.accountTableMouseClicked; presses,
 * releases and other mouse events fall back to MouseAdapter's empty methods.
 */
package app.accounting.ui;

import java.awt.event.MouseEvent;

/**
 * Passes the mouse event of accountTable to ChartOfAccountsFrame.accountTableMouseClicked.
 */
final class AccountTableMouseListener extends java.awt.event.MouseAdapter {

    private final ChartOfAccountsFrame owner;

    AccountTableMouseListener(ChartOfAccountsFrame owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        owner.accountTableMouseClicked(evt);
    }
}
