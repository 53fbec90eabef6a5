/*
 * Forwards every action event, unchanged, to the onSave method of the DateDialog fixed at
 * construction; it keeps no state of its own.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DateDialog.onSave.
 */
final class SaveDateListener implements ActionListener {

    private final DateDialog host;

    SaveDateListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.onSave(e);
    }
}
