/*
 * Forwards every action event, unchanged, to the onDayEvery method of the DateDialog fixed at
 * construction; it keeps no state of its own.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onDayEvery.
 */
final class DayEveryListener implements ActionListener {

    private final DateDialog host;

    DayEveryListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.onDayEvery(e);
    }
}
