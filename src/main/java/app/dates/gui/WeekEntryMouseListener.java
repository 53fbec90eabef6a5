/*
 * Forwards each mouse click to SchedulerFrame.onCellMouseClick with the fixed mode 1, unlike
 * DayEntryMouseListener's 0 and MonthEntryMouseListener's 2 for the same handler.
 */
package app.dates.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the event on to SchedulerFrame.onCellMouseClick with mode 1.
 */
final class WeekEntryMouseListener extends MouseAdapter {

    private final SchedulerFrame host;

    WeekEntryMouseListener(SchedulerFrame host) {
        this.host = host;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        host.onCellMouseClick(e, 1);
    }
}
