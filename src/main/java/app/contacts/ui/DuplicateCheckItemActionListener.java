/*
 * Bridges an action source to the frame's duplicate check handler. The frame is fixed at
 * construction and receives each event without any filtering or change.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.duplicateCheckItemActionPerformed.
 */
final class DuplicateCheckItemActionListener implements ActionListener {

    private final ContactsFrame host;

    DuplicateCheckItemActionListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.duplicateCheckItemActionPerformed(e);
    }
}
