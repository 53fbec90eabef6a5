/*
 * Bridges a menu action to the frame's e-mail export handler. The frame is fixed at construction,
 * and each event is handed over unchanged and unfiltered.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.exportEmailsItemActionPerformed.
 */
final class ExportEmailsItemActionListener implements ActionListener {

    private final ContactsFrame host;

    ExportEmailsItemActionListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.exportEmailsItemActionPerformed(e);
    }
}
