/*
 * Discards the action event and calls searchOrders on the ObjectManagementPanel given at
 * construction, so each action reruns the order search.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ObjectManagementPanel.searchOrders.
 */
final class RefreshOrdersListener implements ActionListener {

    private final ObjectManagementPanel host;

    RefreshOrdersListener(ObjectManagementPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.searchOrders();
    }
}
