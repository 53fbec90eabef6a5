/*
 * Forwards every action event, unchanged, to the onEndDateButton method of the DateDialog fixed at
 * construction; the listener keeps no state of its own.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onEndDateButton.
 */
final class EndDateButtonListener implements ActionListener {

    private final DateDialog host;

    EndDateButtonListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.onEndDateButton(e);
    }
}
