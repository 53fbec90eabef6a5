/*
 * The MailClient is fixed at construction; every action event reaches its handler unchanged, and
 * this class keeps no state.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to MailClient.deleteSentButtonActionPerformed.
 */
final class DeleteSentMailsAction implements ActionListener {

    private final MailClient host;

    DeleteSentMailsAction(MailClient host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.deleteSentButtonActionPerformed(e);
    }
}
