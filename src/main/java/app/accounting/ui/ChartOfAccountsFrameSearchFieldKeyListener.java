/*
 * Calls ChartOfAccountsFrame.searchFieldKeyReleased on every key release, so the handler runs
 * after each keystroke; key presses and typed events are ignored.
 */
package app.accounting.ui;

import java.awt.event.KeyEvent;

/**
 * Passes the key event of searchField to ChartOfAccountsFrame.searchFieldKeyReleased.
 */
final class ChartOfAccountsFrameSearchFieldKeyListener extends java.awt.event.KeyAdapter {

    private final ChartOfAccountsFrame owner;

    ChartOfAccountsFrameSearchFieldKeyListener(ChartOfAccountsFrame owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        owner.searchFieldKeyReleased(evt);
    }
}
