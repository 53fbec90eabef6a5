package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.schedule2.TimeWindow;

final class NewServiceListener implements ActionListener {

    private ScheduleView owner;

    NewServiceListener(ScheduleView schedule) {
        owner = schedule;
    }

    /**
     * Does nothing if no row was picked. Row is the list index plus one, matching
     * placeAppointment's 1-based rows.
     */
    public final void actionPerformed(ActionEvent e) {
        if (owner.selectedResource != null) {
            int row = owner.resources.indexOf(owner.selectedResource);
            owner.placeAppointment(new TimeWindow(), row + 1);
        }

    }
}
