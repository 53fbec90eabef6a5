/*
 * Routes each action event to the static SchedulerFrame.nextDayClicked, passing the frame stored
 * at construction as first argument; nothing else happens here.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to SchedulerFrame.nextDayClicked.
 */
final class NextDayListener implements ActionListener {

    private final SchedulerFrame host;

    NextDayListener(SchedulerFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SchedulerFrame.nextDayClicked(host, e);
    }
}
