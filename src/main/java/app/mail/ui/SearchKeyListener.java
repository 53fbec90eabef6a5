/*
 * Key listener for one RecipientPanel's search field that reacts only to key releases; pressed and
 * typed events are left to KeyAdapter.
 */
package app.mail.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes the event on to RecipientPanel.searchFieldKeyReleased.
 */
final class SearchKeyListener extends KeyAdapter {

    private final RecipientPanel host;

    SearchKeyListener(RecipientPanel host) {
        this.host = host;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        host.searchFieldKeyReleased(e);
    }
}
