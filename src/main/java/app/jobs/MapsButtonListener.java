/*
 * Holds one DistancePanel set at construction and passes each action event unchanged to its
 * showInGoogleMaps method, keeping no state of its own.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DistancePanel.showInGoogleMaps.
 */
final class MapsButtonListener implements ActionListener {

    private final DistancePanel host;

    MapsButtonListener(DistancePanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.showInGoogleMaps(e);
    }
}
