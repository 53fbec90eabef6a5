/*
 * Reacts only to key releases, forwarding each to DateDialog.onDateFieldKey; presses and typed
 * keys fall to the empty KeyAdapter defaults.
 */
package app.dates.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes the event on to DateDialog.onDateFieldKey.
 */
final class DateFieldKeyListener extends KeyAdapter {

    private final DateDialog host;

    DateFieldKeyListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        host.onDateFieldKey(e);
    }
}
