package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.customerNoOnlyActionPerformed.
 */
final class PairingDialog implements ActionListener {

    private final ContactsFrame host;

    PairingDialog(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.customerNoOnlyActionPerformed(e);
    }
}
