/*
 * Holds its JobPanel and passes each action event to that panel's btnSaveActionPerformed, doing
 * nothing else.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to JobPanel.btnSaveActionPerformed.
 */
final class SaveListener implements ActionListener {

    private final JobPanel host;

    SaveListener(JobPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.btnSaveActionPerformed(e);
    }
}
