/*
 * Holds the RecipientPanel fixed at construction in a final field and hands each action event to
 * it unchanged, doing nothing before or after.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to RecipientPanel.addAddressButtonActionPerformed.
 */
final class AddAddressListener implements ActionListener {

    private final RecipientPanel host;

    AddAddressListener(RecipientPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.addAddressButtonActionPerformed(e);
    }
}
