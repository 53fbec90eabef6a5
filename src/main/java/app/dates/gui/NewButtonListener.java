/*
 * Forwards every action event, unchanged, to the onNew method of the DateDialog fixed at
 * construction; it keeps no state of its own.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onNew.
 */
final class NewButtonListener implements ActionListener {

    private final DateDialog host;

    NewButtonListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.onNew(e);
    }
}
