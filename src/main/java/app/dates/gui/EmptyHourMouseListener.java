/*
 * Forwards each mouse click to SchedulerFrame.onCellMouseClick with the fixed mode 0; presses,
 * releases and movement fall to the empty MouseAdapter defaults.
 */
package app.dates.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the event on to SchedulerFrame.onCellMouseClick with mode 0.
 */
final class EmptyHourMouseListener extends MouseAdapter {

    private final SchedulerFrame host;

    EmptyHourMouseListener(SchedulerFrame host) {
        this.host = host;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        host.onCellMouseClick(e, 0);
    }
}
