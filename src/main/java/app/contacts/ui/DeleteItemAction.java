/*
 * Bridges an action source to its item panel's delete handler. The panel is fixed at construction
 * and gets each event unchanged.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactItemPanel.deleteItemActionPerformed.
 */
final class DeleteItemAction implements ActionListener {

    private final ContactItemPanel host;

    DeleteItemAction(ContactItemPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.deleteItemActionPerformed(e);
    }
}
