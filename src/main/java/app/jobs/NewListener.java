/*
 * Keeps the JobPanel given to its constructor and forwards every action event, unchanged, to that
 * panel's btnNewActionPerformed handler, adding nothing.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to JobPanel.btnNewActionPerformed.
 */
final class NewListener implements ActionListener {

    private final JobPanel host;

    NewListener(JobPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.btnNewActionPerformed(e);
    }
}
