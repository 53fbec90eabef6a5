/*
 * The MailClient is fixed at construction; each action event is handed to it unchanged, with no
 * checks added here.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to MailClient.forwardButtonActionPerformed.
 */
final class ForwardAction implements ActionListener {

    private final MailClient host;

    ForwardAction(MailClient host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.forwardButtonActionPerformed(e);
    }
}
