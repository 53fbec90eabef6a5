/*
 * Forwards every action event, unchanged, to the onFrequencySelected method of the DateDialog
 * fixed at construction; it keeps no state of its own.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onFrequencySelected.
 */
final class FrequencyListener implements ActionListener {

    private final DateDialog host;

    FrequencyListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.onFrequencySelected(e);
    }
}
