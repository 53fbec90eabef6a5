/*
 * Bridges one action source to its frame's customerNoOnlyActionPerformed. The frame is fixed at
 * construction, and each event is passed along unchanged, without filtering.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.customerNoOnlyActionPerformed.
 */
final class CustomerNoOnlyActionListener implements ActionListener {

    private final ContactsFrame host;

    CustomerNoOnlyActionListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.customerNoOnlyActionPerformed(e);
    }
}
