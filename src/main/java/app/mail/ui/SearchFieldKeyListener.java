/*
 * Key listener for one MailListPanel that reacts only to key releases; pressed and typed events
 * fall to KeyAdapter's empty methods.
 */
package app.mail.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes the event on to MailListPanel.searchKeyEvent.
 */
final class SearchFieldKeyListener extends KeyAdapter {

    private final MailListPanel host;

    SearchFieldKeyListener(MailListPanel host) {
        this.host = host;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        host.searchKeyEvent(e);
    }
}
