/*
 * Bridges an action source to its item panel's mail handler. The panel is fixed at construction
 * and receives each event unchanged and unfiltered.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactItemPanel.mailItemActionPerformed.
 */
final class MailItemActionListener implements ActionListener {

    private final ContactItemPanel host;

    MailItemActionListener(ContactItemPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.mailItemActionPerformed(e);
    }
}
