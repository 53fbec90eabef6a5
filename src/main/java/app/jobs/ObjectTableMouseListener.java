/*
 * Forwards every mouse click, whatever its button or click count, to openSelectedObject on the
 * ObjectManagementPanel fixed at construction; other mouse events do nothing.
 */
package app.jobs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the event on to ObjectManagementPanel.openSelectedObject.
 */
final class ObjectTableMouseListener extends MouseAdapter {

    private final ObjectManagementPanel host;

    ObjectTableMouseListener(ObjectManagementPanel host) {
        this.host = host;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        host.openSelectedObject(e);
    }
}
