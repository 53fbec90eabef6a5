/*
 * A time range whose setters keep the end at least one hour after the start. It lazily creates one
 * timeline block to edit it and maps the range to pixel edges inside an axis slot. start and end
 * must be set before the setters are used, because they are updated in place.
 */
package app.schedule2;

import Tools.calendarui.CalendarPicker;

import app.schedule.TimeAxisPoint;
import app.schedule.TimelineBlock;
import app.schedule.ScheduleView;

import java.awt.Point;

import java.util.Calendar;

public final class TimeWindow {
	public Calendar start, end;
	/**
	 * 3,600,000 milliseconds is one hour, the shortest span the setters allow.
	 */
	private long minimumSpan= 3_600_000l;
	private TimelineBlock editor;

	public final TimelineBlock getEditor(ScheduleView schedule) {
		if(editor == null) {
			editor= new TimelineBlock(this, schedule);
		}
		return editor;
	}

	public final void setStart(Calendar value) {
		if(value == null) return;

		// Example: with end at 12:00, a requested start of 11:30 gives a 30-minute delta, so start
		// is set to 11:00 instead.
		long delta= end.getTimeInMillis() - value.getTimeInMillis();
		if(delta < minimumSpan) {
			start.setTimeInMillis(end.getTimeInMillis() - minimumSpan);
			return;
		}

		start.setTimeInMillis(value.getTimeInMillis());
	}

	public final void setEnd(Calendar value) {
		if(value == null) return;

		long delta= value.getTimeInMillis() - start.getTimeInMillis();
		if(delta < minimumSpan) {
			end.setTimeInMillis(start.getTimeInMillis() + minimumSpan);
			return;
		}

		end.setTimeInMillis(value.getTimeInMillis());
	}

	/**
	 * The part of this window that lies in the given slot, as pixel positions: x is the left and y
	 * the right edge, both within the slot.
	 */
	public final Point getPosition(TimeAxisPoint slot) {
		// Clamped to the slot: a window that runs from before the slot to after it yields exactly
		// startX and endX.
		int left = Math.max(slot.toX(start), slot.startX);
		int right = Math.min(slot.toX(end), slot.endX);
		return new Point(left, right);
	}

	@Override
	public final String toString() {
		return CalendarPicker.formatRange(start) + '\n' + CalendarPicker.formatRange(end);
	}
}
