/*
 * Calls BalanceWindow.searchFieldKeyReleased on every key release, so the handler runs after each
 * keystroke; key presses and typed events are ignored.
 */
package app.accounting.ui;

import java.awt.event.KeyEvent;

/**
 * Passes the key event of searchField to BalanceWindow.searchFieldKeyReleased.
 */
final class BalanceWindowSearchFieldKeyListener extends java.awt.event.KeyAdapter {

    private final BalanceWindow owner;

    BalanceWindowSearchFieldKeyListener(BalanceWindow owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        owner.searchFieldKeyReleased(evt);
    }
}
