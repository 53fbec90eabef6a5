/*
 * Keeps one month toggle pressed at a time and switches the panel to the clicked month, keeping
 * the current year.
 */
package Tools.h.calendar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class MonthButtonListener implements ActionListener {
    MonthButtonListener(CalendarPanel panel, JToggleButton button) {
        this.panel = panel;
        this.button = button;
    }
    
    public final void actionPerformed(ActionEvent e) {
        // On the first click, which comes from setMonthAndYear, nothing is selected yet, so the
        // button is only recorded.
        if(panel.selectedMonthButton != null) {
            // Clicking the pressed toggle would unselect it; selecting it again keeps it pressed
            // and leaves the month unchanged.
            if(panel.selectedMonthButton == button) {
                button.setSelected(true);
                return;
            }
            
            panel.selectedMonthButton.setSelected(false);
            
            int index = panel.monthButtons.indexOf(button);
            // An index from 0 to 11 becomes a month from 1 to 12.
            panel.setMonthAndYear(index + 1, panel.year);
        }
        panel.selectedMonthButton = button;
    }
    
    private CalendarPanel panel;
    private JToggleButton button;
}
