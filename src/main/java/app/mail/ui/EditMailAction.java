/*
 * Holds a final MailClient reference and forwards each action event to it unchanged, with nothing
 * done before or after.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to MailClient.editButtonActionPerformed.
 */
final class EditMailAction implements ActionListener {

    private final MailClient host;

    EditMailAction(MailClient host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.editButtonActionPerformed(e);
    }
}
