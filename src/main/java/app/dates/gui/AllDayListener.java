/*
 * Forwards every action event, unchanged, to the onAllDay method of the DateDialog fixed at
 * construction; it holds no other state.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onAllDay.
 */
final class AllDayListener implements ActionListener {

    private final DateDialog host;

    AllDayListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.onAllDay(e);
    }
}
