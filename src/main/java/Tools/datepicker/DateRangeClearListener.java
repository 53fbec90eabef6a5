/*
 * Handles the clear button of a date range panel by emptying both dates, which resets the button
 * label to inactive, then notifying the panel's listeners.
 */
package Tools.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DateRangeClearListener implements ActionListener
{
    private DateRangePanel owner;

    DateRangeClearListener(DateRangePanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
        owner.clear();
        owner.notifyListeners();
    }
}
