/*
 * Reacts only to key releases, forwarding each to DateDialog.onDateOfBirthKey; presses and typed
 * keys fall to the empty KeyAdapter defaults.
 */
package app.dates.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes the event on to DateDialog.onDateOfBirthKey.
 */
final class DateOfBirthKeyListener extends KeyAdapter {

    private final DateDialog host;

    DateOfBirthKeyListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        host.onDateOfBirthKey(e);
    }
}
