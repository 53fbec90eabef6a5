/*
 * Bridges an action source to the frame's refresh handler. The frame is fixed at construction, and
 * every event is passed on unchanged.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.refreshButtonActionPerformed.
 */
final class RefreshListener implements ActionListener {

    private final ContactsFrame host;

    RefreshListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.refreshButtonActionPerformed(e);
    }
}
