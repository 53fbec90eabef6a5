/*
 * Forwards every action event, unchanged, to the onWeekEvery method of the DateDialog fixed at
 * construction; it keeps no state of its own.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onWeekEvery.
 */
final class WeekEveryListener implements ActionListener {

    private final DateDialog host;

    WeekEveryListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.onWeekEvery(e);
    }
}
