/*
 * Only key releases are forwarded; presses and typed characters do nothing, because KeyAdapter
 * leaves those methods empty.
 */
package app.mail.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes the event on to MailListPanel.tableKeyEvent.
 */
final class MailTableKeyListener extends KeyAdapter {

    private final MailListPanel host;

    MailTableKeyListener(MailListPanel host) {
        this.host = host;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        host.tableKeyEvent(e);
    }
}
