/*
 * Routes each action event to the static SchedulerFrame.nextWeekClicked, passing the frame stored
 * at construction as first argument; nothing else happens here.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to SchedulerFrame.nextWeekClicked.
 */
final class NextWeekListener implements ActionListener {

    private final SchedulerFrame host;

    NextWeekListener(SchedulerFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SchedulerFrame.nextWeekClicked(host, e);
    }
}
