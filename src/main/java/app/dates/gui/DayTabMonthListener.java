/*
 * Routes each action event to the static SchedulerFrame.dayTabMonthClicked, passing the frame
 * stored at construction as first argument; nothing else happens here.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to SchedulerFrame.dayTabMonthClicked.
 */
final class DayTabMonthListener implements ActionListener {

    private final SchedulerFrame host;

    DayTabMonthListener(SchedulerFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SchedulerFrame.dayTabMonthClicked(host, e);
    }
}
