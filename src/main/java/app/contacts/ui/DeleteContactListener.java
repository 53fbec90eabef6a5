/*
 * Bridges an action source to the frame's delete handler. The frame is fixed at construction, and
 * every event is passed on unchanged.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.deleteButtonActionPerformed.
 */
final class DeleteContactListener implements ActionListener {

    private final ContactsFrame host;

    DeleteContactListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.deleteButtonActionPerformed(e);
    }
}
