/*
 * Component listener that only reacts to componentShown; every other component event falls to
 * ComponentAdapter's empty methods, and MailClient does all the work.
 */
package app.mail.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Passes the componentShown event on to MailClient.recipientsPanelComponentShown.
 */
final class RecipientsShownListener extends ComponentAdapter {

    /**
     * The MailClient given at construction receives every shown event from this listener.
     */
    private final MailClient host;

    RecipientsShownListener(MailClient host) {
        this.host = host;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        host.recipientsPanelComponentShown(e);
    }
}
