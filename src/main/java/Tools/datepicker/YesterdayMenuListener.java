/*
 * Quick-pick menu action that shows yesterday, at the current time, in the date field and then
 * reports a date change.
 */
package Tools.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

final class YesterdayMenuListener implements ActionListener
{
    private DatePickerField owner;

    YesterdayMenuListener(DatePickerField owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        Calendar calendar = Calendar.getInstance();
        // Lenient Calendar accepts day 0 as the last day of the previous month, so 1 March gives
        // 28 or 29 February.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        owner.setDate(calendar);
        owner.fireDateChanged(e);
    }
}
