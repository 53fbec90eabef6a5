/*
 * Action listener bound to one RecipientPanel when built; every action event goes unchanged to
 * that panel's rename handler, with no checks here.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to RecipientPanel.renameItemActionPerformed.
 */
final class RenameItemListener implements ActionListener {

    private final RecipientPanel host;

    RenameItemListener(RecipientPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.renameItemActionPerformed(e);
    }
}
