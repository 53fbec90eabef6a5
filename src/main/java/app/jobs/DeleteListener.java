/*
 * Stores the JobPanel from its constructor and forwards each action event unchanged to that
 * panel's delete handler, adding no logic itself.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to JobPanel.btnDeleteActionPerformed.
 */
final class DeleteListener implements ActionListener {

    private final JobPanel host;

    DeleteListener(JobPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.btnDeleteActionPerformed(e);
    }
}
