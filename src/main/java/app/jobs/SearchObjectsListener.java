/*
 * Drops the action event and calls searchObjects on the ObjectManagementPanel fixed at
 * construction, so each action reruns the object search.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ObjectManagementPanel.searchObjects.
 */
final class SearchObjectsListener implements ActionListener {

    private final ObjectManagementPanel host;

    SearchObjectsListener(ObjectManagementPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.searchObjects();
    }
}
