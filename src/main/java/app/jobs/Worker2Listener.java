/*
 * Keeps the TourGeneralPanel given to its constructor and forwards each action event unchanged to
 * selectWorker2, adding no logic or state.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to TourGeneralPanel.selectWorker2.
 */
final class Worker2Listener implements ActionListener {

    private final TourGeneralPanel host;

    Worker2Listener(TourGeneralPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.selectWorker2(e);
    }
}
