/*
 * Keeps the MailClient given at construction in a final field and calls its handler once for every
 * action event, passing the event unchanged.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to MailClient.deleteOutboxButtonActionPerformed.
 */
final class DeleteOutboxMailsAction implements ActionListener {

    private final MailClient host;

    DeleteOutboxMailsAction(MailClient host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.deleteOutboxButtonActionPerformed(e);
    }
}
