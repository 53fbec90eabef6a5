package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import Tools.calendarui.CalendarPicker;

import app.schedule2.TimeWindow;

final class NewServiceListener implements ActionListener {

    private ScheduleView owner;

    NewServiceListener(ScheduleView schedule) {
        owner = schedule;
    }

    /**
     * Does nothing if no row was picked. Row is the list index plus two: placeAppointment's rows
     * count from 1, and row 1 is the header above the first employee.
     */
    public final void actionPerformed(ActionEvent e) {
        if (owner.selectedResource != null) {
            int row = owner.resources.indexOf(owner.selectedResource);
            // the new service takes the first hour of the view's first day
            TimeWindow window = new TimeWindow();
            window.start = CalendarPicker.copyCalendar(((TimeAxisPoint) owner.slots.get(0)).startTime);
            window.end = CalendarPicker.addField(window.start, 1, Calendar.HOUR_OF_DAY);
            owner.placeAppointment(window, row + 2);
        }

    }
}
