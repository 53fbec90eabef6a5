/*
 * Bridges one action source to its item panel. The panel is fixed at construction and receives
 * each event unchanged, with no filtering.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactItemPanel.copyItemActionPerformed.
 */
final class CopyItemActionListener implements ActionListener {

    private final ContactItemPanel host;

    CopyItemActionListener(ContactItemPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.copyItemActionPerformed(e);
    }
}
