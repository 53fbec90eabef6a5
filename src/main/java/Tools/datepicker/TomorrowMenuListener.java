/*
 * Quick-pick menu action that shows tomorrow, at the current time, in the date field and then
 * reports a date change.
 */
package Tools.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

final class TomorrowMenuListener implements ActionListener
{
    private DatePickerField owner;

    TomorrowMenuListener(DatePickerField owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        Calendar calendar = Calendar.getInstance();
        // Lenient Calendar accepts a day past the month's end, so 31 January plus one becomes 1
        // February.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        owner.setDate(calendar);
        owner.fireDateChanged(e);
    }
}
