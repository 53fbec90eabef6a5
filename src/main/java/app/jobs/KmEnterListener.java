/*
 * Keeps the DistancePanel from its constructor and hands every action event, unchanged, to its
 * kmFieldEntered method; nothing is filtered here.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to DistancePanel.kmFieldEntered.
 */
final class KmEnterListener implements ActionListener {

    private final DistancePanel host;

    KmEnterListener(DistancePanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.kmFieldEntered(e);
    }
}
