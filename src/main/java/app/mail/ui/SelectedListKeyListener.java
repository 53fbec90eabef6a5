/*
 * Key listener for one RecipientPanel that reacts when a key is pressed, not released as the
 * search listeners do; other key events are ignored.
 */
package app.mail.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes the event on to RecipientPanel.selectedListContentsKeyPressed.
 */
final class SelectedListKeyListener extends KeyAdapter {

    private final RecipientPanel host;

    SelectedListKeyListener(RecipientPanel host) {
        this.host = host;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        host.selectedListContentsKeyPressed(e);
    }
}
