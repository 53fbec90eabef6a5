/*
 * Bridges an action source to the frame's groupsButtonActionPerformed. The frame is fixed at
 * construction, and every event passes through unchanged.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.groupsButtonActionPerformed.
 */
final class GroupsButtonActionListener implements ActionListener {

    private final ContactsFrame host;

    GroupsButtonActionListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.groupsButtonActionPerformed(e);
    }
}
