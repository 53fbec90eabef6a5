/*
 * Action adapter that hands every action event unchanged to the ContactsFrame it was built with;
 * the frame reference never changes after construction.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.addToMailItemActionPerformed.
 */
final class AddToMailItemActionListener implements ActionListener {

    private final ContactsFrame host;

    AddToMailItemActionListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.addToMailItemActionPerformed(e);
    }
}
