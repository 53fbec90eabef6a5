/*
 * Component listener that only reacts to componentShown, handing the event to the MailClient given
 * at construction; hidden, moved and resized events are ignored.
 */
package app.mail.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Passes the componentShown event on to MailClient.sentPanelComponentShown.
 */
final class SentShownListener extends ComponentAdapter {

    private final MailClient host;

    SentShownListener(MailClient host) {
        this.host = host;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        host.sentPanelComponentShown(e);
    }
}
