package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.newButtonActionPerformed.
 */
final class MoveAnimation implements ActionListener {

    private final ContactsFrame host;

    MoveAnimation(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.newButtonActionPerformed(e);
    }
}
