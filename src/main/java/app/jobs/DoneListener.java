/*
 * Keeps one JobPanel from its constructor and forwards every action event, unchanged, to its
 * doneCheckActionPerformed handler, holding no other state.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to JobPanel.doneCheckActionPerformed.
 */
final class DoneListener implements ActionListener {

    private final JobPanel host;

    DoneListener(JobPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.doneCheckActionPerformed(e);
    }
}
