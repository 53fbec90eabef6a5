package app.schedule;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Background of one day slot of the schedule; ScheduleView places the hour separators and labels
 * on it at absolute positions.
 */
final class SlotPanel extends JPanel {

    SlotPanel() {
        // No layout manager, so the children keep the absolute bounds ScheduleView sets.
        setLayout(null);
        setOpaque(true);
        setBorder(BorderFactory.createEmptyBorder());
    }
}
