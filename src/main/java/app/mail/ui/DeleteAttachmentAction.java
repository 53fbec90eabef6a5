/*
 * Holds a final AttachmentPanel reference and calls the handler once per action event with the
 * same event, doing nothing else.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to AttachmentPanel.deleteAttachment.
 */
final class DeleteAttachmentAction implements ActionListener {

    private final AttachmentPanel host;

    DeleteAttachmentAction(AttachmentPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.deleteAttachment(e);
    }
}
