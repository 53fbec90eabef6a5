/*
 * Holds the TourGeneralPanel given to its constructor and forwards each action event unchanged to
 * its selectWorker3 method, keeping no other state.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to TourGeneralPanel.selectWorker3.
 */
final class KeyHelpPanel implements ActionListener {

    private final TourGeneralPanel host;

    KeyHelpPanel(TourGeneralPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.selectWorker3(e);
    }
}
