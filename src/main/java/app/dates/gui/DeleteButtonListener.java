/*
 * Forwards every action event, unchanged, to the onDelete method of the DateDialog fixed at
 * construction; it keeps no state of its own.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onDelete.
 */
final class DeleteButtonListener implements ActionListener {

    private final DateDialog host;

    DeleteButtonListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.onDelete(e);
    }
}
