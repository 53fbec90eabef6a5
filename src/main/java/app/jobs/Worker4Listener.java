/*
 * Holds one TourGeneralPanel from its constructor and passes every action event, unchanged, to its
 * selectWorker4 method; nothing else happens here.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to TourGeneralPanel.selectWorker4.
 */
final class Worker4Listener implements ActionListener {

    private final TourGeneralPanel host;

    Worker4Listener(TourGeneralPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.selectWorker4(e);
    }
}
