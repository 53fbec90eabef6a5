/*
 * Holds the TourGeneralPanel given at construction and hands each action event, unchanged, to its
 * selectWorker1 method; it keeps no other state.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to TourGeneralPanel.selectWorker1.
 */
final class HelpFrame implements ActionListener {

    private final TourGeneralPanel host;

    HelpFrame(TourGeneralPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.selectWorker1(e);
    }
}
