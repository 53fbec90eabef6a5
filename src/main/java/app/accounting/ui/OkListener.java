package app.accounting.ui;

import java.awt.event.KeyEvent;

/**
 * Passes the key event of searchField to BalanceWindow.searchFieldKeyReleased.
 */
final class OkListener extends java.awt.event.KeyAdapter {

    private final BalanceWindow owner;

    OkListener(BalanceWindow owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        owner.searchFieldKeyReleased(evt);
    }
}
