/*
 * Reacts only to key releases, forwarding each to DateDialog.onReminderValueKey; presses and typed
 * keys fall to the empty KeyAdapter defaults.
 */
package app.dates.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes the event on to DateDialog.onReminderValueKey.
 */
final class ReminderValueKeyListener extends KeyAdapter {

    private final DateDialog host;

    ReminderValueKeyListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        host.onReminderValueKey(e);
    }
}
