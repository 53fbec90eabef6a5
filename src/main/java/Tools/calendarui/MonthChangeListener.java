/*
 * Reacts to a new month in the combo box by moving selectedDate to that month. It keeps the
 * selected day but clamps it to the month's length, then redraws the grid and reads the selection
 * back.
 */
package Tools.calendarui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

final class MonthChangeListener implements ActionListener {
   
	private CalendarPicker picker;
	
	MonthChangeListener(CalendarPicker cp){
	 this.picker = cp;
	}
	
    public  final void actionPerformed(ActionEvent ae) {
	    // Acts only when the index differs from selectedMonth, so update(), which sets both to the
	    // same value, triggers nothing.
	    if(picker.monthBox.getSelectedIndex() != picker.selectedMonth) {
		  try	{
		    picker.selectedMonth = picker.monthBox.getSelectedIndex();
		    int row = picker.dayTable.getSelectedRow();
		    int col = picker.dayTable.getSelectedColumn();
		    int selectedDay = picker.selectedDate.get(Calendar.DAY_OF_MONTH);
		    if(row >= 0 && col >= 0 && picker.dayTable.getValueAt(row,col) != null) {
		     selectedDay = 
		      (Integer)picker.dayTable.getValueAt(row, col);
		    }
		     Calendar cal = Calendar.getInstance();
		     // Day 1 is set first so that changing the month cannot overflow; from the 31st,
		     // setting February would otherwise roll into March. A selected 31 in January then
		     // becomes 28 or 29 in February.
		     cal.set(Calendar.DAY_OF_MONTH, 1);
		     cal.set(Calendar.YEAR,picker.selectedDate.get(Calendar.YEAR));
             cal.set(Calendar.MONTH, picker.selectedMonth);
             int maxdays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
             if(maxdays < selectedDay) {
               cal.set(Calendar.DAY_OF_MONTH, maxdays);
             } else {
               cal.set(Calendar.DAY_OF_MONTH, selectedDay);
             }
             picker.selectedDate.setTime(cal.getTime());
		     picker.fillDays(picker.selectedMonth,
		      ((Integer)picker.yearSpinner.getValue()).intValue());
		     // fillDays has just selected the cell for the clamped day, so applySelection sets the
		     // date and title from that cell.
		     picker.applySelection();
		  } catch (NumberFormatException nfe){
		  } catch (ArrayIndexOutOfBoundsException aioe){
		  }
		 }
	  }
}
