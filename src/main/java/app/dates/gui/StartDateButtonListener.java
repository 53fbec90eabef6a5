/*
 * Forwards every action event, unchanged, to the onStartDateButton method of the DateDialog fixed
 * at construction; the listener keeps no state of its own.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onStartDateButton.
 */
final class StartDateButtonListener implements ActionListener {

    private final DateDialog host;

    StartDateButtonListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.onStartDateButton(e);
    }
}
