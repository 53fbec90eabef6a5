/*
 * Routes each action event to the static SchedulerFrame.filterChanged with the stored frame first,
 * so this control shares one filter handler with the others.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to SchedulerFrame.filterChanged.
 */
final class CancelledStateListener implements ActionListener {

    private final SchedulerFrame host;

    CancelledStateListener(SchedulerFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SchedulerFrame.filterChanged(host, e);
    }
}
