/*
 * Bridges an action source to the frame's newButtonActionPerformed. The frame is fixed at
 * construction, and every event passes through unchanged.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.newButtonActionPerformed.
 */
final class NewButtonActionListener implements ActionListener {

    private final ContactsFrame host;

    NewButtonActionListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.newButtonActionPerformed(e);
    }
}
