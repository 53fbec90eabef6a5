/*
 * Quick-pick menu action that shows the current date and time plus one week in the date field and
 * then reports a date change.
 */
package Tools.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

final class OneWeekMenuListener implements ActionListener
{
    private DatePickerField owner;

    OneWeekMenuListener(DatePickerField owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        Calendar calendar = Calendar.getInstance();
        // add moves the larger fields too, so one week after 28 December lands on 4 January of the
        // next year.
        calendar.add(Calendar.WEEK_OF_YEAR, 1);
        owner.setDate(calendar);
        owner.fireDateChanged(e);
    }
}
