/*
 * Action listener tied to one AttachmentPanel; each action event is handed unchanged to that
 * panel's save method, which does all the work.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to AttachmentPanel.saveAttachment.
 */
final class SaveAttachmentAction implements ActionListener {

    private final AttachmentPanel host;

    SaveAttachmentAction(AttachmentPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.saveAttachment(e);
    }
}
