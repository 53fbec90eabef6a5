/*
 * Forwards each mouse click to SchedulerFrame.onCellMouseClick with the fixed mode 0, the same
 * value the hour label, hour panel and empty hour listeners pass.
 */
package app.dates.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the event on to SchedulerFrame.onCellMouseClick with mode 0.
 */
final class DayEntryMouseListener extends MouseAdapter {

    private final SchedulerFrame host;

    DayEntryMouseListener(SchedulerFrame host) {
        this.host = host;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        host.onCellMouseClick(e, 0);
    }
}
