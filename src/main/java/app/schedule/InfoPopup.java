/*
 * Shows one undecorated window below a timeline block with the date, start and end time and
 * duration of its TimeWindow. showFor reuses a lazily created shared instance, refreshes the text
 * on every call and resizes the window only when a different period is shown. scheduleHide hides
 * it after 1.2 seconds on a timer thread through HideTask.
 */
package app.schedule;

import Tools.calendarui.CalendarPicker;
import Tools.util.HtmlBuilder;

import app.schedule2.TimeWindow;

import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

public final class InfoPopup extends JWindow {

    public InfoPopup() {
        initComponents();
    }

    public static void showFor(TimeWindow window, java.awt.Component relativeTo) {
        final InfoPopup popup = getInstance();
        // Compared by reference; pack runs only for a new period, so the window is sized to that
        // period's text.
        if (popup.shownPeriod != window) {
            popup.updateText(window);
            popup.shownPeriod = window;
            instance.pack();
        }
        // Refreshed on every call because a drag changes the same TimeWindow in place.
        popup.updateText(window);
        // Placed at the component's screen position moved down by its height, so the popup sits
        // just below it.
        popup.setLocation(
                relativeTo.getLocationOnScreen().x,
                relativeTo.getLocationOnScreen().y + relativeTo.getHeight());
        if (!popup.isVisible()) {
            popup.setVisible(true);
        }

    }

    public static void scheduleHide() {
        final InfoPopup popup = getInstance();
        // Each call starts a new Timer; 1200 ms later HideTask hides the popup even if showFor ran
        // again in between.
        new java.util.Timer().schedule(new HideTask(popup), 1200l);
    }

    private void updateText(TimeWindow window) {

        final HtmlBuilder builder = new HtmlBuilder(3);
        builder.appendField("Datum", (Object) CalendarPicker.formatDateDefault(window.start));
        builder.appendTextWithBreak(CalendarPicker.formatTime(window.start) + " - " + CalendarPicker.formatTime(window.end));
        // The duration is shown in hours and minutes, e.g. 90 minutes as "1:30".
        long length = CalendarPicker.intervalMillis(window.start, window.end);
        builder.appendField("Dauer", (Object) CalendarPicker.formatMinutes((int) (length / 60000)));

        label.setText(builder.toHtml());
    }

    private static InfoPopup instance = null;
    private JPanel panel;
    private JLabel label;
    /**
     * Period whose text last sized the window, checked by identity in showFor.
     */
    private TimeWindow shownPeriod;

    private static InfoPopup getInstance() {
        if (instance == null) {
            instance = new InfoPopup();
        }
        return instance;
    }

    private void initComponents() {

        panel = new JPanel();
        label = new JLabel();

        panel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        label.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        label.setText("InfoMsg");
        panel.add(label);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(panel, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(panel, GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE));

    }
}
