/*
 * Turns the release of a mouse button over a day button into a date, passes it to the panel's
 * left-click or right-click hook, and then restyles the button with any changes the hook made.
 */
package Tools.h.calendar;

import Tools.calendarui.CalendarPicker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.JButton;

final class DayClickListener extends MouseAdapter {
    DayClickListener(CalendarPanel panel, JButton button) {
        super();
        this.panel = panel;
        this.button = button;
    }
    
    public final void mouseReleased(MouseEvent e) {
        if(button.isEnabled() == false)
            return;
        
        // The index plus one is the day of the month, because dayButtons holds only enabled
        // buttons in date order.
        int iIndex = panel.dayButtons.indexOf(button);
        Calendar cal = CalendarPicker.createCalendar(iIndex + 1, panel.month, panel.year, 0, 0);
        
        // Other mouse buttons call no hook, but the button is still restyled.
        if(e.getButton() == MouseEvent.BUTTON1) { // left Button
            panel.onDayLeftClick(button, cal);
        }
        else if(e.getButton() == MouseEvent.BUTTON3) { // right Button
            panel.onDayRightClick(button, cal);
        }
        
        panel.styleDayButton(button, cal);
    }
    
    private CalendarPanel panel;
    private JButton button;
}
