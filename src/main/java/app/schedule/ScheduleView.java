/*
 * A layered schedule grid: employee rows on the left, and one coloured slot panel per calendar
 * step from the start date to the end date, marked with hourly separators and time labels. reload
 * rebuilds everything in order: slots, their pixel ranges, slot panels, employee rows, then three
 * sample services. placeAppointment maps a time window onto the slots and a row, and resourceAt
 * maps a y coordinate back to an employee. Both read lists that only reload creates.
 */
package app.schedule;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import Tools.calendarui.CalendarPicker;
import app.model.employee.Employee;
import app.schedule2.TimeWindow;

public final class ScheduleView extends JLayeredPane {

    private Calendar startDate = CalendarPicker.createCalendar(19, 2, 2009, 0, 0);
    private Calendar endDate = CalendarPicker.createCalendar(20, 2, 2009, 0, 0);
    private int rowHeight = 50;
    private int unusedGap = 0;
    /**
     * Each slot runs from firstHour to lastHour of its date; with 4 and 22 that is 18 hours.
     */
    private int firstHour = 4;
    private int lastHour = 22;
    private int hourCount = 0;
    private int labelWidth = 150;
    ArrayList slots;
    private double pixelsPerSlot = 0;
    /**
     * Employees in row order: index i is drawn in row i + 1, below header row 0.
     */
    ArrayList resources;
    JPopupMenu popupMenu = new JPopupMenu();
    private JMenuItem newServiceItem = new JMenuItem();
    /**
     * Set by the right-click handler and read by the new-service menu action; null when the click
     * hit no employee.
     */
    Employee selectedResource;

    /** Creates new form ScheduleView */
    public ScheduleView() {
        newServiceItem.setText("neuer Dienst");
        newServiceItem.addActionListener(new NewServiceListener(this));
        popupMenu.add(newServiceItem);
        setBorder(BorderFactory.createEtchedBorder());
        setDoubleBuffered(true);
        setOpaque(true);
        addMouseListener(new ScheduleMouseAdapter(this));
    }

    final void placeAppointment(TimeWindow TimeWindow, int row) {
        TimelineBlock editor = TimeWindow.getEditor(this);
        // Rows count from 1. Row 1 is the header at y 0, and row 2, at y 50, is the first
        // employee.
        int y = (row - 1) * rowHeight;
        for (Iterator it = slots.iterator(); it.hasNext();) {
            final TimeAxisPoint slot = (TimeAxisPoint) it.next();
            // A window overlaps a slot unless it ends before the slot starts or starts after the
            // slot ends, so touching edges count as overlap.
            boolean contained = TimeWindow.end.getTimeInMillis() < slot.startTime.getTimeInMillis() ? false
                    : TimeWindow.start.getTimeInMillis() > slot.endTime.getTimeInMillis() ? false : true;
            if (contained) {
                // When several slots overlap, the registry entry and the editor's bounds end up as
                // those of the last one.
                TimeAxisPoint.pointRegistry.put(TimeWindow, slot);
                System.out.println("Dienst ist in Intervall enthalten: " + slot);

                Point p = TimeWindow.getPosition(slot);

                // The point's x is used as the editor's left edge and its y as the right edge, so
                // p.y - p.x gives the width.
                editor.setBounds(p.x, y, p.y - p.x, rowHeight);

                add(editor);
            }
        }
    }

    final Employee resourceAt(int y) {
        // Example: y 120 gives row 2 and employee index 1. Any y under 50 gives index -1, whose
        // exception is caught and returned as null, as is a row past the last employee.
        int rowNumber = y / rowHeight;
        try {
            Employee s = (Employee) resources.get(rowNumber - 1);
            return s;
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }

    }

    public final void reload() {
        Calendar endDate = this.endDate;
        int firstHour = this.firstHour;
        int lastHour = this.lastHour;
        // Replaced before any placement so mappings and panels from a previous reload do not
        // survive.
        removeAll();
        TimeAxisPoint.pointRegistry = new HashMap();
        slots = new ArrayList();
        resources = new ArrayList();
        this.firstHour = firstHour;
        this.lastHour = lastHour;
        hourCount = lastHour - firstHour;

        int index = 1;
        int hour = firstHour;


        for (Calendar cal = CalendarPicker.copyCalendar(startDate); cal.getTimeInMillis() <= endDate.getTimeInMillis();
                cal = CalendarPicker.addField(cal, 1, 5)) {
            TimeAxisPoint slot = new TimeAxisPoint();
            slot.startTime = CalendarPicker.copyCalendar(cal);
            slot.endTime = CalendarPicker.copyCalendar(cal);
            slot.startTime.set(Calendar.HOUR_OF_DAY, hour);
            slot.endTime.set(Calendar.HOUR_OF_DAY, lastHour);
            slot.index = index++;
            slots.add(slot);
            System.err.println(slot);
        }

        int availableWidth = getWidth() - labelWidth;
        int totalHours = slots.size() * (hourCount + 1);
        System.out.println("std-slots gesamt " + totalHours);

        // This divides ints, so the fraction is lost before storing. With width 910 and two slots,
        // 760 / 38 gives 20. With no slots the divisor is zero and the division throws.
        pixelsPerSlot = availableWidth / totalHours;

        System.out.println("px pro std " + pixelsPerSlot);

        for (Iterator it = slots.iterator(); it.hasNext();) {
            TimeAxisPoint slot = (TimeAxisPoint) it.next();
            // Each slot is offset by hourCount hours. With 20 pixels per hour and hourCount 18,
            // slot 0 spans x 150 to 510 and slot 1 spans 510 to 870.
            int normalizedStart = slots.indexOf(slot) * (hourCount);
            int normalizedEnd = normalizedStart + (hourCount);
            double fac = pixelsPerSlot;
            double startPos = normalizedStart * fac;
            double endPos = normalizedEnd * fac;
            slot.startX = labelWidth + (int) (startPos);
            slot.endX = labelWidth + (int) endPos;
        }

        buildSlots();

        List<Employee> rs = Employee.loadAll();
        for (Employee tempRes : rs) {
            int index3 = resources.size();
            resources.add(tempRes);
            ResourceRow ri = new ResourceRow();
            ri.setResource(tempRes);
            ri.setBounds(0, (index3 + 1) * rowHeight, labelWidth - 2, rowHeight);
            add(ri, JLayeredPane.FRAME_CONTENT_LAYER);
        }

        TimeWindow t1 = new TimeWindow();
        t1.start = CalendarPicker.createCalendar(19, 2, 2009, 9, 0);
        t1.end = CalendarPicker.createCalendar(19, 2, 2009, 16, 0);

        TimeWindow t2 = new TimeWindow();
        t2.start = CalendarPicker.createCalendar(19, 2, 2009, 13, 0);
        t2.end = CalendarPicker.createCalendar(19, 2, 2009, 16, 30);

        TimeWindow t3 = new TimeWindow();
        t3.start = CalendarPicker.createCalendar(20, 2, 2009, 10, 30);
        t3.end = CalendarPicker.createCalendar(20, 2, 2009, 16, 45);

        // Three fixed sample services go into the first three employee rows, whether or not that
        // many employees were loaded.
        placeAppointment(t1, 2);
        placeAppointment(t2, 3);
        placeAppointment(t3, 4);

    }

    /**
     * Adds one panel per slot, alternating two background colours, with a vertical separator and a
     * time label at each hour.
     */
    private void buildSlots() {
        boolean odd = false;
        for (Iterator it = slots.iterator(); it.hasNext();) {
            TimeAxisPoint slot = (TimeAxisPoint) it.next();
            SlotPanel slotPanel = new SlotPanel();
            slotPanel.setBounds(slot.startX, 1, slot.endX - slot.startX, getHeight() - 3);

            Calendar startTime = slot.startTime;
            Calendar endTime = slot.endTime;

            Calendar start = startTime;
            Calendar end = endTime;

            if (odd) {
                slotPanel.setBackground(new Color(200, 220, 200));
            } else {
                slotPanel.setBackground(new Color(220, 200, 200));
            }

            long duration = end.getTimeInMillis() - start.getTimeInMillis();
            long hours = (duration / 3600000);
            // This also drops the fraction. A 360-pixel slot of 18 hours gives 20, so separators
            // fall at x 0, 20, 40 and so on. A slot shorter than one hour makes hours zero and
            // throws.
            double pixelsPerHour = slotPanel.getWidth() / hours;
            Calendar cal = CalendarPicker.copyCalendar(start);
            int counter = 0;
            double intAccumulator = 0;
            int intX = 0;
            // one separator and label per hour of the slot
            while (cal.getTimeInMillis() < end.getTimeInMillis()) {

                JSeparator sep = new JSeparator(SwingConstants.VERTICAL);
                sep.setBounds(intX, 0, 1, slotPanel.getHeight());
                slotPanel.add(sep);

                JLabel lbl = new JLabel(CalendarPicker.formatTime(cal));
                lbl.setBounds(intX + 2, 3, 50, 20);
                slotPanel.add(lbl);

                counter++;
                intAccumulator = counter * pixelsPerHour;
                intX = (int) intAccumulator;

                cal.setTimeInMillis(cal.getTimeInMillis() + 3600000);
            }

            odd = !odd;
            add(slotPanel, JLayeredPane.FRAME_CONTENT_LAYER);

        }

    }
}
