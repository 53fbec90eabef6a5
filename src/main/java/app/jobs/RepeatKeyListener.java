/*
 * Only key releases are forwarded, unchanged, to repeatDaysFieldKeyReleased on the JobPanel set at
 * construction; presses and typed keys are ignored.
 */
package app.jobs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes the event on to JobPanel.repeatDaysFieldKeyReleased.
 */
final class RepeatKeyListener extends KeyAdapter {

    private final JobPanel host;

    RepeatKeyListener(JobPanel host) {
        this.host = host;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        host.repeatDaysFieldKeyReleased(e);
    }
}
