/*
 * Routes every ChangeEvent to the static SchedulerFrame.tabChanged, passing the frame stored at
 * construction as first argument; nothing else happens here.
 */
package app.dates.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Passes the event on to SchedulerFrame.tabChanged.
 */
final class TabChangeListener implements ChangeListener {

    private final SchedulerFrame host;

    TabChangeListener(SchedulerFrame host) {
        this.host = host;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        SchedulerFrame.tabChanged(host, e);
    }
}
