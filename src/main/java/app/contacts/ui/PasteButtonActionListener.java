/*
 * Bridges an action source to the frame's paste handler. The frame is fixed at construction, and
 * each event is handed over unchanged and unfiltered.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.pasteButtonActionPerformed.
 */
final class PasteButtonActionListener implements ActionListener {

    private final ContactsFrame host;

    PasteButtonActionListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.pasteButtonActionPerformed(e);
    }
}
