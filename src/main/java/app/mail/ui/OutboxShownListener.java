/*
 * Reacts only to componentShown; hiding, moving or resizing triggers nothing, because
 * ComponentAdapter leaves those methods empty.
 */
package app.mail.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Passes the componentShown event on to MailClient.outboxPanelComponentShown.
 */
final class OutboxShownListener extends ComponentAdapter {

    private final MailClient host;

    OutboxShownListener(MailClient host) {
        this.host = host;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        host.outboxPanelComponentShown(e);
    }
}
