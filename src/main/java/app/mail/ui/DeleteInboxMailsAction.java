/*
 * The MailClient is fixed at construction; each action event reaches its handler unchanged, and
 * this class adds no checks or state.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to MailClient.deleteInboxButtonActionPerformed.
 */
final class DeleteInboxMailsAction implements ActionListener {

    private final MailClient host;

    DeleteInboxMailsAction(MailClient host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.deleteInboxButtonActionPerformed(e);
    }
}
