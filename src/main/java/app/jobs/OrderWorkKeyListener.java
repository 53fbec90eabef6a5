/*
 * On each key release it discards the event and calls searchOrders on its ObjectManagementPanel,
 * so the order search reruns per keystroke.
 */
package app.jobs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes the event on to ObjectManagementPanel.searchOrders.
 */
final class OrderWorkKeyListener extends KeyAdapter {

    private final ObjectManagementPanel host;

    OrderWorkKeyListener(ObjectManagementPanel host) {
        this.host = host;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        host.searchOrders();
    }
}
