/*
 * Holds a final RecipientPanel reference and forwards each action event to it unchanged, doing
 * nothing before or after.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to RecipientPanel.newListButtonActionPerformed.
 */
final class NewListListener implements ActionListener {

    private final RecipientPanel host;

    NewListListener(RecipientPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.newListButtonActionPerformed(e);
    }
}
