/*
 * Forwards every action event, unchanged, to the onUserSelected method of the DateDialog fixed at
 * construction; it keeps no state of its own.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onUserSelected.
 */
final class UserComboListener implements ActionListener {

    private final DateDialog host;

    UserComboListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.onUserSelected(e);
    }
}
