/*
 * Hands every mouse click, of any button or click count, to openSelectedOrder on the
 * ObjectManagementPanel set at construction; other mouse events are ignored.
 */
package app.jobs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the event on to ObjectManagementPanel.openSelectedOrder.
 */
final class OrderTableMouseListener extends MouseAdapter {

    private final ObjectManagementPanel host;

    OrderTableMouseListener(ObjectManagementPanel host) {
        this.host = host;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        host.openSelectedOrder(e);
    }
}
