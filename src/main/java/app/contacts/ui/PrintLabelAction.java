package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactItemPanel.deleteItemActionPerformed.
 */
final class PrintLabelAction implements ActionListener {

    private final ContactItemPanel host;

    PrintLabelAction(ContactItemPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.deleteItemActionPerformed(e);
    }
}
