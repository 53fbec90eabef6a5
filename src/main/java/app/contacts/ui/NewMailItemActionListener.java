/*
 * Bridges a menu action to the frame's new mail handler. The frame is fixed at construction, and
 * each event is handed over unchanged and unfiltered.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.newMailItemActionPerformed.
 */
final class NewMailItemActionListener implements ActionListener {

    private final ContactsFrame host;

    NewMailItemActionListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.newMailItemActionPerformed(e);
    }
}
