/*
 * Forwards every action event, unchanged, to the onMonthOnWeekday method of the DateDialog fixed
 * at construction; the listener keeps no state of its own.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onMonthOnWeekday.
 */
final class MonthOnWeekdayListener implements ActionListener {

    private final DateDialog host;

    MonthOnWeekdayListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.onMonthOnWeekday(e);
    }
}
