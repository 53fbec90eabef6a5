/*
 * Binds an action source to the DateDialog it was built with, adding no logic.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onWorkday.
 */
final class WorkdayListener implements ActionListener {

    private final DateDialog host;

    WorkdayListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event is handed on unchanged.
        host.onWorkday(e);
    }
}
