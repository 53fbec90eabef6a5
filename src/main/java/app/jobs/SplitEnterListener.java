/*
 * Keeps one DistancePanel from its constructor and hands every action event, unchanged, to its
 * timeFieldEntered method, with no filtering.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DistancePanel.timeFieldEntered.
 */
final class SplitEnterListener implements ActionListener {

    private final DistancePanel host;

    SplitEnterListener(DistancePanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.timeFieldEntered(e);
    }
}
