/*
 * Forwards each mouse click to SchedulerFrame.onCellMouseClick with the fixed mode 2, unlike
 * DayEntryMouseListener's 0 and WeekEntryMouseListener's 1 for the same handler.
 */
package app.dates.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the event on to SchedulerFrame.onCellMouseClick with mode 2.
 */
final class MonthEntryMouseListener extends MouseAdapter {

    private final SchedulerFrame host;

    MonthEntryMouseListener(SchedulerFrame host) {
        this.host = host;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        host.onCellMouseClick(e, 2);
    }
}
