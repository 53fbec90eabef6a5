/*
 * Draws one TimeWindow as a coloured panel with a 20-pixel handle on each side for resizing. The
 * press and drag listeners added in initComponents share the block's pressX, widthAtPress and
 * edgeDrag fields and change period and the bounds directly. The package-private period field is
 * what they and the popup read.
 */
package app.schedule;

import Tools.calendarui.CalendarPicker;
import Tools.util.HtmlBuilder;

import app.schedule2.TimeWindow;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.TransferHandler;

public final class TimelineBlock extends JPanel {

    public TimelineBlock() {
        initComponents();
    }
    /**
     * Set only by the two-argument constructor.
     */
    TimeWindow period;

    public TimelineBlock(TimeWindow window, ScheduleView field) {
        initComponents();
        period = window;

        final HtmlBuilder begin = new HtmlBuilder(3);
        begin.appendField("von", (Object) CalendarPicker.formatRange(window.start));
        begin.appendField("bis", (Object) CalendarPicker.formatRange(window.end));

        setTransferHandler(new TransferHandler("text"));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The body shows a hand cursor and the handles a resize cursor, matching move versus
        // resize.
        leftHandle.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
        rightHandle.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
        // Overrides the background set in initComponents; the handles use a darker shade of the
        // same colour.
        final java.awt.Color color = new java.awt.Color(150, 150, 250);
        final java.awt.Color reihenfarbe = color.darker();
        setBackground(color);
        leftHandle.setBackground(reihenfarbe);
        rightHandle.setBackground(reihenfarbe);

    }

    private void initComponents() {

        leftHandle = new JPanel();
        rightHandle = new JPanel();

        setBackground(new java.awt.Color(153, 153, 255));
        setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Listeners sit on the block itself, so their event x values are relative to it.
        addMouseListener(new BlockPressListener(this));
        addMouseMotionListener(new BlockDragListener(this));
        setLayout(new BorderLayout());

        // The 20 px width matches the 20 px edge zone BlockPressListener tests for a resize.
        leftHandle.setPreferredSize(new Dimension(20, 0));

        GroupLayout leftHandleLayout = new GroupLayout(leftHandle);
        leftHandle.setLayout(leftHandleLayout);
        leftHandleLayout.setHorizontalGroup(
                leftHandleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 20, Short.MAX_VALUE));
        leftHandleLayout.setVerticalGroup(
                leftHandleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 111, Short.MAX_VALUE));

        add(leftHandle, java.awt.BorderLayout.WEST);

        rightHandle.setPreferredSize(new Dimension(20, 0));

        GroupLayout rightHandleLayout = new GroupLayout(rightHandle);
        rightHandle.setLayout(rightHandleLayout);
        rightHandleLayout.setHorizontalGroup(
                rightHandleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 20, Short.MAX_VALUE));
        rightHandleLayout.setVerticalGroup(
                rightHandleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 111, Short.MAX_VALUE));

        add(rightHandle, java.awt.BorderLayout.EAST);
    }
    private javax.swing.JPanel leftHandle;
    private javax.swing.JPanel rightHandle;
    /**
     * Written by BlockPressListener on press and read by BlockDragListener while dragging.
     */
    int pressX;
    int widthAtPress;
    boolean edgeDrag;
}
