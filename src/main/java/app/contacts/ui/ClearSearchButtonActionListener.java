/*
 * Action adapter that forwards every event unchanged to the ContactsFrame given at construction;
 * the frame does the actual clearing.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactsFrame.clearSearchButtonActionPerformed.
 */
final class ClearSearchButtonActionListener implements ActionListener {

    private final ContactsFrame host;

    ClearSearchButtonActionListener(ContactsFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.clearSearchButtonActionPerformed(e);
    }
}
