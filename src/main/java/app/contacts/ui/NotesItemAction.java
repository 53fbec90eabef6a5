/*
 * Bridges an action source to its item panel's notes handler. The panel is fixed at construction
 * and gets each event unchanged.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactItemPanel.notesItemActionPerformed.
 */
final class NotesItemAction implements ActionListener {

    private final ContactItemPanel host;

    NotesItemAction(ContactItemPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.notesItemActionPerformed(e);
    }
}
