/*
 * Stores one JobPanel from its constructor and forwards every action event unchanged to that
 * panel's hideDoneCheckActionPerformed handler, with no filtering.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to JobPanel.hideDoneCheckActionPerformed.
 */
final class HideDoneListener implements ActionListener {

    private final JobPanel host;

    HideDoneListener(JobPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.hideDoneCheckActionPerformed(e);
    }
}
