/*
 * Passes each mouse release on the day table to CalendarPicker.applySelection, which reads the
 * cell the click selected.
 */
package Tools.calendarui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DayClickListener extends MouseAdapter {
	private CalendarPicker picker;

	DayClickListener(CalendarPicker cp) {
		this.picker = cp;
	}

	public final void mouseReleased(MouseEvent me) {
		picker.applySelection();
	}

}
