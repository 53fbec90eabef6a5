/*
 * Only key presses are forwarded; key releases and typed characters do nothing, because KeyAdapter
 * leaves those methods empty.
 */
package app.mail.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes the event on to RecipientPanel.recipientListsViewKeyPressed.
 */
final class ListKeyListener extends KeyAdapter {

    private final RecipientPanel host;

    ListKeyListener(RecipientPanel host) {
        this.host = host;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        host.recipientListsViewKeyPressed(e);
    }
}
