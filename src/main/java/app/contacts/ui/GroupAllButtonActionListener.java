/*
 * Bridges an action source to the frame's groupAllButtonActionPerformed. The frame is fixed at
 * construction, and every event passes through unchanged.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.groupAllButtonActionPerformed.
 */
final class GroupAllButtonActionListener implements ActionListener {

    private final ContactsFrame host;

    GroupAllButtonActionListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.groupAllButtonActionPerformed(e);
    }
}
