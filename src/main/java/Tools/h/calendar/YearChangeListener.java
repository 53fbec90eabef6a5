/*
 * Redraws the panel for the year chosen in the spinner, keeping the month that is shown.
 */
package Tools.h.calendar;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class YearChangeListener implements ChangeListener {
    YearChangeListener(CalendarPanel panel) {
        this.panel = panel;
    }
    
    public final void stateChanged(ChangeEvent e) {
        Object oVal = panel.yearSpinner.getValue();
        // Values that are not numbers are ignored.
        if(oVal instanceof Number) {
            Number number = (Number)oVal;
            panel.setMonthAndYear(panel.month, number.intValue());
        }
    }
    
    private CalendarPanel panel;
}
