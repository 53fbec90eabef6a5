/*
 * Holds one ObjectManagementPanel, fixed at construction, and passes every action event as is to
 * its method that clears the object search.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ObjectManagementPanel.clearObjectSearch.
 */
final class ClearSearchObjectsListener implements ActionListener {

    private final ObjectManagementPanel host;

    ClearSearchObjectsListener(ObjectManagementPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.clearObjectSearch(e);
    }
}
