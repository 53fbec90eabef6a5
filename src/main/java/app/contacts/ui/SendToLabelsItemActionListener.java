/*
 * Bridges a menu action to the frame's labels handler. The frame is fixed at construction, and
 * each event is handed over unchanged and without filtering.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.sendToLabelsItemActionPerformed.
 */
final class SendToLabelsItemActionListener implements ActionListener {

    private final ContactsFrame host;

    SendToLabelsItemActionListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.sendToLabelsItemActionPerformed(e);
    }
}
