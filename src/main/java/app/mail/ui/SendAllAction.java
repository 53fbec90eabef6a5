/*
 * Action listener holding the MailClient it was built with; each action event goes unchanged to
 * the client's send-all handler, which does the work.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to MailClient.sendAllButtonActionPerformed.
 */
final class SendAllAction implements ActionListener {

    private final MailClient host;

    SendAllAction(MailClient host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.sendAllButtonActionPerformed(e);
    }
}
