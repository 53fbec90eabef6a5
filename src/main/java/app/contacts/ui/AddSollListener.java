package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.groupAllButtonActionPerformed.
 */
final class AddSollListener implements ActionListener {

    private final ContactsFrame host;

    AddSollListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.groupAllButtonActionPerformed(e);
    }
}
