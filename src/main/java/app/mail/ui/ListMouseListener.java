/*
 * Only mouse presses are forwarded; clicks, releases and movement do nothing, because MouseAdapter
 * leaves those methods empty.
 */
package app.mail.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the event on to RecipientPanel.recipientListsViewMousePressed.
 */
final class ListMouseListener extends MouseAdapter {

    private final RecipientPanel host;

    ListMouseListener(RecipientPanel host) {
        this.host = host;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        host.recipientListsViewMousePressed(e);
    }
}
