package app.dates.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Passes the event on to SchedulerFrame.syncFromDateTable: the year was changed.
 */
final class YearSpinnerListener implements ChangeListener {

    private final SchedulerFrame host;

    YearSpinnerListener(SchedulerFrame host) {
        this.host = host;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // The event itself is not passed on; the frame syncs from its date table.
        host.syncFromDateTable();
    }
}
