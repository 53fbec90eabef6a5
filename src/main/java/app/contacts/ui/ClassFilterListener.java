package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.exportContactsItemActionPerformed.
 */
final class ClassFilterListener implements ActionListener {

    private final ContactsFrame host;

    ClassFilterListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.exportContactsItemActionPerformed(e);
    }
}
