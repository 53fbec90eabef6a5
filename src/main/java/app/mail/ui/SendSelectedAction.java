/*
 * Action listener holding the MailClient it was built with; each action event goes unchanged to
 * the client's handler for sending the selection.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to MailClient.sendButtonActionPerformed.
 */
final class SendSelectedAction implements ActionListener {

    private final MailClient host;

    SendSelectedAction(MailClient host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.sendButtonActionPerformed(e);
    }
}
