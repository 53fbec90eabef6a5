/*
 * Binds an action source to the DateDialog it was built with, adding no logic.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onYearAll.
 */
final class YearAllListener implements ActionListener {

    private final DateDialog host;

    YearAllListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event is handed on unchanged.
        host.onYearAll(e);
    }
}
