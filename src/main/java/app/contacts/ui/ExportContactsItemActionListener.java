/*
 * Bridges a menu action to the frame's contact export handler. The frame is fixed at construction,
 * and each event is handed over unchanged and unfiltered.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.exportContactsItemActionPerformed.
 */
final class ExportContactsItemActionListener implements ActionListener {

    private final ContactsFrame host;

    ExportContactsItemActionListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.exportContactsItemActionPerformed(e);
    }
}
