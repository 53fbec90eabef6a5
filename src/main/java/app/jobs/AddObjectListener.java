/*
 * Passes each action event, unchanged, to addObject of the ObjectManagementPanel given at
 * construction; no other state is kept.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ObjectManagementPanel.addObject.
 */
final class AddObjectListener implements ActionListener {

    private final ObjectManagementPanel host;

    AddObjectListener(ObjectManagementPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.addObject(e);
    }
}
