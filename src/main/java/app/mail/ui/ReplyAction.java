/*
 * Holds the MailClient it was built with and hands each action event unchanged to its reply
 * handler; the listener itself does nothing else.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to MailClient.replyButtonActionPerformed.
 */
final class ReplyAction implements ActionListener {

    private final MailClient host;

    ReplyAction(MailClient host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.replyButtonActionPerformed(e);
    }
}
