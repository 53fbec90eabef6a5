/*
 * Holds a final RecipientPanel reference and forwards each action event to it as is, with no
 * filtering or extra steps here.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to RecipientPanel.deleteItemActionPerformed.
 */
final class DeleteItemListener implements ActionListener {

    private final RecipientPanel host;

    DeleteItemListener(RecipientPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.deleteItemActionPerformed(e);
    }
}
