/*
 * Bridges an action source to the frame's groupAnyButtonActionPerformed. The frame is fixed at
 * construction, and every event passes through unchanged.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.groupAnyButtonActionPerformed.
 */
final class GroupAnyButtonActionListener implements ActionListener {

    private final ContactsFrame host;

    GroupAnyButtonActionListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.groupAnyButtonActionPerformed(e);
    }
}
