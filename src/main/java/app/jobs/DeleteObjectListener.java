/*
 * Bound at construction to one ObjectManagementPanel, it hands every action event unchanged to
 * that panel's deleteObjects method and adds nothing itself.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ObjectManagementPanel.deleteObjects.
 */
final class DeleteObjectListener implements ActionListener {

    private final ObjectManagementPanel host;

    DeleteObjectListener(ObjectManagementPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.deleteObjects(e);
    }
}
