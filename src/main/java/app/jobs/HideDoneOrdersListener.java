/*
 * Bound to one ObjectManagementPanel at construction, it drops the event object and just calls
 * searchOrders, so each action reruns the order search.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to ObjectManagementPanel.searchOrders.
 */
final class HideDoneOrdersListener implements ActionListener {

    private final ObjectManagementPanel host;

    HideDoneOrdersListener(ObjectManagementPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.searchOrders();
    }
}
