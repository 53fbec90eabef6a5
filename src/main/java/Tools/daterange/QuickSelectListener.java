/*
 * Turns a quick-select index from DateRangePanel's combo box into start and end dates relative to
 * now and writes them back to the panel. Each branch edits one Calendar in place and relies on
 * lenient arithmetic, where out-of-range fields roll into neighbouring months or years.
 */
package Tools.daterange;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;

final class QuickSelectListener implements ItemListener {

    private DateRangePanel owner;

    QuickSelectListener(DateRangePanel owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent e) {
        DateRangePanel w = owner;
        int selection = w.quickSelectBox.getSelectedIndex();
        Calendar now = Calendar.getInstance();
        if (selection == 0) {
            // heute
            w.setStart(now);
            w.setEnd(now);
        } else if (selection == 1) {
            // gestern
            now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 1);
            // A day of 0, which yesterday gives on the 1st, resolves to the last day of the
            // previous month.
            w.setStart(now);
            w.setEnd(now);
        } else if (selection == 2) {
            // diese Woche
            now.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); // Woche startet am Montag
            w.setStart(now);
            now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) + 6);
            w.setEnd(now);
        } else if (selection == 3) {
            // letzte Woche
            now.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            // Monday minus 7 days is last week's Monday, so Monday the 10th gives the 3rd and,
            // after +6 below, Sunday the 9th.
            now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 7);
            w.setStart(now);
            now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) + 6);
            w.setEnd(now);
        } else if (selection == 4) {
            // dieser Monat
            now.set(Calendar.DAY_OF_MONTH, 1);
            w.setStart(now);
            now.set(Calendar.DAY_OF_MONTH, now.getActualMaximum(Calendar.DAY_OF_MONTH));
            w.setEnd(now);
        } else if (selection == 5) {
            // letzter Monat
            now.set(Calendar.DAY_OF_MONTH, 1);
            // Day was set to 1 first, so March 31 becomes February 1 rather than February 31,
            // which would roll into March.
            now.set(Calendar.MONTH, now.get(Calendar.MONTH) - 1);
            w.setStart(now);
            now.set(Calendar.DAY_OF_MONTH, now.getActualMaximum(Calendar.DAY_OF_MONTH));
            w.setEnd(now);
        } else if (selection == 6) {
            // dieses Quartal
            now.set(Calendar.DAY_OF_MONTH, 1);
            // In November, month 10 maps to 9, so the start is October 1.
            now.set(Calendar.MONTH, DateRangePanel.quarterStartMonth(now));
            w.setStart(now);
            now.set(Calendar.MONTH, now.get(Calendar.MONTH) + 3);
            // Month 9 plus 3 is 12, which rolls to January of the next year, and day 1 minus 1
            // then gives December 31.
            now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 1);
            w.setEnd(now);
        } else if (selection == 7) {
            // letztes Quartal
            now.set(Calendar.DAY_OF_MONTH, 1);
            now.set(Calendar.MONTH, DateRangePanel.quarterStartMonth(now));
            // In the first quarter, month 0 minus 3 rolls to October of the previous year, and the
            // end becomes that year's December 31.
            now.set(Calendar.MONTH, now.get(Calendar.MONTH) - 3);
            w.setStart(now);
            now.set(Calendar.MONTH, now.get(Calendar.MONTH) + 3);
            now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 1);
            w.setEnd(now);
        } else if (selection == 8) {
            // dieses Jahr
            now.set(Calendar.DAY_OF_YEAR, 1);
            w.setStart(now);
            now.set(Calendar.YEAR, now.get(Calendar.YEAR) + 1);
            now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 1);
            w.setEnd(now);

        } else if (selection == 9) {
            // letztes Jahr
            now.set(Calendar.DAY_OF_YEAR, 1);
            now.set(Calendar.YEAR, now.get(Calendar.YEAR) - 1);
            w.setStart(now);
            now.set(Calendar.YEAR, now.get(Calendar.YEAR) + 1);
            now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 1);
            w.setEnd(now);
        }
        // Runs even at index -1, where no branch matched and the dates are unchanged.
        if (w.actionListener != null) {
            // Listeners receive null instead of an ActionEvent, so they must not read the event.
            w.actionListener.actionPerformed(null);
        }
    }
}
