/*
 * Forwards every action event, unchanged, to the onPrioritySelected method of the DateDialog fixed
 * at construction; the listener keeps no state of its own.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onPrioritySelected.
 */
final class PriorityComboListener implements ActionListener {

    private final DateDialog host;

    PriorityComboListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.onPrioritySelected(e);
    }
}
