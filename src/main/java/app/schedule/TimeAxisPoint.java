/*
 * Maps between pixel positions and times along one horizontal axis segment, from startX/startTime
 * to endX/endTime, by linear interpolation, and rounds times to the nearest quarter hour. Drag
 * handling looks instances up in the static pointRegistry by a block's TimeWindow.
 */
package app.schedule;

import Tools.calendarui.CalendarPicker;

import java.util.Calendar;
import java.util.HashMap;

public final class TimeAxisPoint {

    public TimeAxisPoint() {
    }

    public int index;
    public int startX;

    public int endX;
    public Calendar startTime;
    public Calendar endTime;
    public static HashMap pointRegistry;

    public final int toX(java.util.Calendar time) {
        if (time == null) {
            return -1;
        }
        // Times at or before the start return startX; later times are not capped, so a time past
        // endTime lies past endX. Example: 100–500 px over 8:00–12:00, 9:00 gives 0.25 × 400 =
        // 100, so x 200.
        if (time.getTimeInMillis() <= startTime.getTimeInMillis()) {
            return startX;
        }
        final int width = endX - startX;
        final double relRange = (time.getTimeInMillis() - startTime.getTimeInMillis()) /
                (double) (endTime.getTimeInMillis() - startTime.getTimeInMillis());
        final int offset = (int) (relRange * width);
        return offset + startX;
    }

    public final java.util.Calendar toCalendar(int x) {
        // Positions outside the segment give null, which snapToQuarterHour passes on.
        if (x < startX || x > endX) {
            return null;
        } else {
            final int rangeWidth = x - startX;
            final long startMillis = startTime.getTimeInMillis();
            final double relation = rangeWidth / (double) (endX - startX);
            final long relativeMillis = (long) (relation * (endTime.getTimeInMillis() - startMillis));
            final Calendar genaue = Calendar.getInstance();
            genaue.setTimeInMillis(startMillis + relativeMillis);
            if (genaue.getTimeInMillis() > endTime.getTimeInMillis()) {
                genaue.setTimeInMillis(endTime.getTimeInMillis());
                System.out.println("groß");
            }
            return genaue;
        }
    }

    public static Calendar snapToQuarterHour(Calendar aktuelle) {
        if (aktuelle == null) {
            return null;
        }
        final int minute = aktuelle.get(Calendar.MINUTE);
        // Example: minute 37 leaves 7 and rounds down to 30; minute 38 leaves 8 and rounds up to
        // 45; minutes 53 to 59 set the minute to 60.
        int runter = minute % 15;
        int korrektur = 0;
        if (runter <= 7)
        {
            korrektur = -runter;
        } else {
            korrektur = 15 - runter;
        }
        final Calendar result = CalendarPicker.copyCalendar(aktuelle);
        result.set(Calendar.MINUTE, minute + korrektur);
        // Seconds are zeroed; milliseconds are kept.
        result.set(Calendar.SECOND, 0);
        return result;
    }

    @Override
    public final String toString() { 
        return "ZPkt"+index +" " + CalendarPicker.formatRange(startTime) + " <-> " + CalendarPicker.formatRange(endTime);
    }
}
