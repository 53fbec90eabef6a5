/*
 * Binds an action source to the DateDialog it was built with, adding no logic of its own.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onYearEvery2.
 */
final class YearEveryRadio2Listener implements ActionListener {

    private final DateDialog host;

    YearEveryRadio2Listener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event is handed on unchanged.
        host.onYearEvery2(e);
    }
}
