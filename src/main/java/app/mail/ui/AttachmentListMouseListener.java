/*
 * Reacts only to mouse clicks; presses, releases and movement do nothing, because MouseAdapter
 * leaves those methods empty.
 */
package app.mail.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the event on to AttachmentPanel.attachmentListClicked.
 */
final class AttachmentListMouseListener extends MouseAdapter {

    private final AttachmentPanel host;

    AttachmentListMouseListener(AttachmentPanel host) {
        this.host = host;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        host.attachmentListClicked(e);
    }
}
