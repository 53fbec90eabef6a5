/*
 * Routes each action event to the static SchedulerFrame.previousMonthClicked, passing the frame
 * stored at construction as its first argument; nothing else happens here.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to SchedulerFrame.previousMonthClicked.
 */
final class PreviousMonthListener implements ActionListener {

    private final SchedulerFrame host;

    PreviousMonthListener(SchedulerFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SchedulerFrame.previousMonthClicked(host, e);
    }
}
