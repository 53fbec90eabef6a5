/*
 * Forwards every action event, unchanged, to the onReminderToggle method of the DateDialog fixed
 * at construction; the listener keeps no state of its own.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onReminderToggle.
 */
final class ReminderToggleListener implements ActionListener {

    private final DateDialog host;

    ReminderToggleListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.onReminderToggle(e);
    }
}
