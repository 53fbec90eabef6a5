/*
 * Forwards every action event, unchanged, to the onWeekEvery2 method of the DateDialog fixed at
 * construction; it keeps no state of its own.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onWeekEvery2.
 */
final class WeekEvery2Listener implements ActionListener {

    private final DateDialog host;

    WeekEvery2Listener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.onWeekEvery2(e);
    }
}
