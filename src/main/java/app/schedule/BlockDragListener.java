/*
 * Turns mouse drags on a TimelineBlock into changes of its TimeWindow and of its on-screen bounds.
 * Each drag event converts the pointer position to a time through the TimeAxisPoint registered for
 * the block's period, snaps it to a quarter hour, then either resizes from an edge or shifts the
 * whole period, and finally writes pixel and time values to the InfoFrame. It depends on pressX,
 * widthAtPress and edgeDrag having been set by BlockPressListener for the same press.
 */
package app.schedule;

import Tools.calendarui.CalendarPicker;

import app.dialog.InfoFrame;
import app.schedule2.TimeWindow;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Calendar;

final class BlockDragListener extends MouseMotionAdapter {

    private TimelineBlock block;

    BlockDragListener(TimelineBlock block) {
        this.block = block;
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        final TimelineBlock blk = block;
        InfoPopup.showFor(blk.period, blk);
        // e.getX() is relative to the block, so distance is the movement since the press; added to
        // the block's x it gives the new left edge in parent coordinates, e.g. press at 50, now at
        // 80, block at 200 gives newX 230.
        final int distance = e.getX() - blk.pressX;
        final int newX = distance + blk.getBounds().x;
        final TimeAxisPoint point = (TimeAxisPoint) TimeAxisPoint.pointRegistry.get(blk.period);
        final Calendar genaueZeit = point.toCalendar(newX);
        final Calendar einrastzeit = TimeAxisPoint.snapToQuarterHour(genaueZeit);

        final StringBuffer msg = new StringBuffer();
        msg.append("x=" + newX);
        msg.append(" genaue Zeit=" + CalendarPicker.formatRange(genaueZeit));
        msg.append(" Einrastzeit=" + CalendarPicker.formatRange(einrastzeit));

        if (blk.edgeDrag) {
            // left edge moves the start, right edge moves the end
            if (blk.pressX < 20) {
                blk.period.setStart(einrastzeit);
                // Both ends are converted back to pixels so the width follows the snapped start.
                final int newStartPos = point.toX(blk.period.start);
                final int newEndPos = point.toX(blk.period.end);
                blk.setBounds(newStartPos, blk.getY(), newEndPos - newStartPos, blk.getHeight());
            } else {
                // Adding the width at press time takes the time at the new right edge instead of
                // the left one.
                final Calendar pxzeit = point.toCalendar(newX + blk.widthAtPress);
                blk.period.setEnd(TimeAxisPoint.snapToQuarterHour(pxzeit));
                msg.append(" PxZei=" + CalendarPicker.formatRange(blk.period.end));
                final int newEndPixel = point.toX(blk.period.end);
                blk.setBounds(blk.getX(), blk.getY(), (newEndPixel - blk.getX()), blk.getHeight());
            }
        } else {
            if (einrastzeit != null) {
                // The period keeps its length: 9:00–10:30 snapped to start at 11:00 would end at
                // 12:30, and the move is skipped if that passes the axis end time.
                final long newEndPos = einrastzeit.getTimeInMillis() + (blk.period.end.getTimeInMillis() - blk.period.start.getTimeInMillis());
                if (newEndPos <= point.endTime.getTimeInMillis()) {
                    final TimelineBlock tb = block;
                    final TimeWindow window = tb.period;
                    final Calendar startzeit = TimeAxisPoint.snapToQuarterHour(genaueZeit);
                    if (startzeit != null) {
                        final long length = window.end.getTimeInMillis() - window.start.getTimeInMillis();
                        // start is changed in place, so every holder of this Calendar sees the new
                        // time.
                        window.start.setTimeInMillis(startzeit.getTimeInMillis());
                        final Calendar endzeit = Calendar.getInstance();
                        endzeit.setTimeInMillis(window.start.getTimeInMillis() + length);
                        window.setEnd(endzeit);
                    }
                    block.setLocation(point.toX(block.period.start), block.getY());
                }
            }
        }
        InfoFrame.setInfo(msg.toString());
    }
}
