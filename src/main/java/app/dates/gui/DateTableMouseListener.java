/*
 * Reacts only to completed mouse clicks, routing each to the static
 * SchedulerFrame.dateTableClicked with the stored frame first; other mouse events are ignored.
 */
package app.dates.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the event on to SchedulerFrame.dateTableClicked.
 */
final class DateTableMouseListener extends MouseAdapter {

    private final SchedulerFrame host;

    DateTableMouseListener(SchedulerFrame host) {
        this.host = host;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        SchedulerFrame.dateTableClicked(host, e);
    }
}
