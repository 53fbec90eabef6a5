package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.addToMailItemActionPerformed.
 */
final class PositionMouseListener implements ActionListener {

    private final ContactsFrame host;

    PositionMouseListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.addToMailItemActionPerformed(e);
    }
}
