/*
 * Applies a new spinner year to selectedDate and redraws the grid for the current month and that
 * year. It then reads the selected cell back so that the date and title follow.
 */
package Tools.calendarui;

import java.util.Calendar;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class YearChangeListener implements ChangeListener {
 
	private CalendarPicker picker;
	
   YearChangeListener(CalendarPicker cp){
   	this.picker = cp;
   }
	
   public final void stateChanged(ChangeEvent ce) {
	 int year = 0;
	 try {
	   year = ((Integer)picker.yearSpinner.getValue()).intValue();
	   picker.selectedDate.set(Calendar.YEAR, year);
	   picker.fillDays(picker.selectedMonth, year);
	   picker.applySelection();
	   
   	 } catch (NumberFormatException nfe){
   	   
     }
 
   }
	
}
