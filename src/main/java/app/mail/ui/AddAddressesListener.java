/*
 * Keeps a final reference to its RecipientPanel and calls that panel's handler once per action
 * event, passing the same event object along.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to RecipientPanel.addAddressesButtonActionPerformed.
 */
final class AddAddressesListener implements ActionListener {

    private final RecipientPanel host;

    AddAddressesListener(RecipientPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.addAddressesButtonActionPerformed(e);
    }
}
