/*
 * Keeps the RecipientPanel given at construction in a final field and forwards every action event
 * to it unchanged, without any state of its own.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to RecipientPanel.contactPickerButtonActionPerformed.
 */
final class ContactPickerListener implements ActionListener {

    private final RecipientPanel host;

    ContactPickerListener(RecipientPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.contactPickerButtonActionPerformed(e);
    }
}
