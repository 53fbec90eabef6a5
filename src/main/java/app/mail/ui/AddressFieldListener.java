/*
 * Holds a final RecipientPanel reference and forwards each action event to it as is, with no
 * filtering or extra work here.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to RecipientPanel.addressFieldActionPerformed.
 */
final class AddressFieldListener implements ActionListener {

    private final RecipientPanel host;

    AddressFieldListener(RecipientPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.addressFieldActionPerformed(e);
    }
}
