/*
 * Sends every key release, whatever the key, to SchedulerFrame.onTextFieldEnter; presses and typed
 * keys fall to the empty KeyAdapter defaults here.
 */
package app.dates.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes the event on to SchedulerFrame.onTextFieldEnter.
 */
final class WeekEmptyRowKeyListener extends KeyAdapter {

    private final SchedulerFrame host;

    WeekEmptyRowKeyListener(SchedulerFrame host) {
        this.host = host;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        host.onTextFieldEnter(e);
    }
}
