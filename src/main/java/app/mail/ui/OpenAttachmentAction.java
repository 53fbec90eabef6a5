/*
 * Keeps the AttachmentPanel given at construction and calls its handler once per action event,
 * with the same event object.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to AttachmentPanel.openAttachment.
 */
final class OpenAttachmentAction implements ActionListener {

    private final AttachmentPanel host;

    OpenAttachmentAction(AttachmentPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.openAttachment(e);
    }
}
