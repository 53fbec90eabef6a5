/*
 * The RecipientPanel is fixed at construction; every action event reaches its handler unchanged,
 * and this class keeps no state of its own.
 */
package app.mail.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to RecipientPanel.addGroupButtonActionPerformed.
 */
final class AddGroupMembersListener implements ActionListener {

    private final RecipientPanel host;

    AddGroupMembersListener(RecipientPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.addGroupButtonActionPerformed(e);
    }
}
