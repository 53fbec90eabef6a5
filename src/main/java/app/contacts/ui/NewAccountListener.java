package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.groupsButtonActionPerformed.
 */
final class NewAccountListener implements ActionListener {

    private final ContactsFrame host;

    NewAccountListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.groupsButtonActionPerformed(e);
    }
}
