/*
 * Bridges an action source to its frame. The frame is fixed at construction and gets every event
 * unchanged; nothing is filtered.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.copyButtonActionPerformed.
 */
final class CopyListener implements ActionListener {

    private final ContactsFrame host;

    CopyListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.copyButtonActionPerformed(e);
    }
}
