/*
 * Binds a week-tab day control to the SchedulerFrame it was built with.
 */
package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to SchedulerFrame.weekTabDayClicked.
 */
final class WeekTabDayListener implements ActionListener {

    private final SchedulerFrame host;

    WeekTabDayListener(SchedulerFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The handler is static, so the frame is passed explicitly.
        SchedulerFrame.weekTabDayClicked(host, e);
    }
}
