/*
 * Keeps a final MailClient reference and calls its handler once per action event, passing the same
 * event along.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to MailClient.fetchButtonActionPerformed.
 */
final class FetchMailsAction implements ActionListener {

    private final MailClient host;

    FetchMailsAction(MailClient host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.fetchButtonActionPerformed(e);
    }
}
