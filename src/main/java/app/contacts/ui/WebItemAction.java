/*
 * Bridges an action source to its item panel's web handler. The panel is fixed at construction and
 * gets each event unchanged.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ContactItemPanel.webItemActionPerformed.
 */
final class WebItemAction implements ActionListener {

    private final ContactItemPanel host;

    WebItemAction(ContactItemPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.webItemActionPerformed(e);
    }
}
