package app.ui.employee;

import Tools.calendarui.CalendarPicker;
import Tools.h.calendar.CalendarPanel;
import Tools.widget.Dialogs;
import app.model.employee.Absence;
import app.ui.InfoPopup;
import app.ui.MainFrame;

import java.awt.Color;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

/**
 * Calendar panel for one employee's absences: clicks store absences of the current type, and the
 * border shows the stored type's color.
 */
public final class AbsenceDayCell extends CalendarPanel{
    
    protected int absenceType = 0;
    
    protected int staffId = 0;
    
    private Color color = null;

    private Calendar rangeStart;

    
    
    
    public AbsenceDayCell() {        
    }

    
    @Override
    protected final void onDayLeftClick(JButton dayButton, Calendar dayItem) {
        // A left click saves one absence for that day with the currently selected type and
        // employee.
        Absence absence = new Absence();
        absence.date = dayItem;
        absence.employeeId = staffId;
        absence.typeCode = absenceType;
        absence.save();
        dayButton.repaint();
    }
    
    
    @Override
    protected final void onDayRightClick(final JButton dayButton, final Calendar dayItem){
        // the first right click marks the start, the second one the end of the range
        if( rangeStart == null){
            // First right click only records the start; nothing is saved until a second right
            // click supplies the end.
            rangeStart = dayItem;
            InfoPopup.show("<html>Rechtsklick<br>auf Enddatum...</html>", dayButton);
            return;
        }
        
        // An end before the start is rejected while rangeStart is kept, so the next right click is
        // taken as a new end.
        if( rangeStart.getTimeInMillis()>dayItem.getTimeInMillis() ){
            Dialogs.showError("Der Abwesenheitsbeginn muss vor dem Ende liegen.");
            return;
        }
        
        MainFrame.setBusyOn(this, true);
        
        // The loop runs while the start is not after the end, so the end day itself is
        // saved too. Start and end on the same day save that one day.
        while( rangeStart.getTimeInMillis() <= dayItem.getTimeInMillis() ){
            Absence absent = new Absence();
            absent.date = rangeStart;
            absent.typeCode = absenceType;
            absent.employeeId = staffId;
            absent.save();
            
            // rangeStart moves forward one day per pass, so the loop ends once it passes the end
            // day's time.
            rangeStart = CalendarPicker.addField(rangeStart, 1, Calendar.DATE);
            
            refresh();
        }
        
        MainFrame.setBusyOn(this, false);
        
        // Clearing the start lets the next right click begin a new range.
        rangeStart = null;
    }

    
    
    @Override
    protected final Color getDayColor(Calendar dayItem){
        return super.getDayColor(dayItem);
    }
    
    
    @Override
    protected final Border getDayBorder(Calendar dayItem){
        Color c;
        // A day gets a 10-pixel border only if an absence exists and its type has a color;
        // otherwise it gets none.
        Absence absence = Absence.findByDateAndEmployee(dayItem, staffId);
        if( absence != null && ( (c = Absence.colorOf(absence.typeCode)) != null) ){
            return new MatteBorder(10, 10, 10, 10, c);
        }else{
            return null;
        }
    }

            
    
    
    @Override
    protected final String getDayTooltip(Calendar dayItem){
        return CalendarPicker.formatDateTime(dayItem);
    }

}
