package app.dates.gui;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The hour in the first column of the calendar's day view, e.g. "08:00".
 */
final class HourLabel extends JLabel {

    HourLabel(int hour) {
        // Pads to two digits: 8 gives "08:00", 14 gives "14:00"; the hour is not range-checked.
        super(String.format("%02d:00", hour));
        setHorizontalAlignment(SwingConstants.CENTER);
        setVerticalAlignment(SwingConstants.TOP);
    }
}
