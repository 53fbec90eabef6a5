package app.dates.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to SchedulerFrame.syncFromDateTable: the month was changed.
 */
final class MonthComboListener implements ActionListener {

    private final SchedulerFrame host;

    MonthComboListener(SchedulerFrame host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Ignores the event itself; every action on the month control re-syncs from the date
        // table.
        host.syncFromDateTable();
    }
}
