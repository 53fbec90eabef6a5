/*
 * Quick-pick menu action that shows the current date and time plus one month in the date field and
 * then reports a date change.
 */
package Tools.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

final class OneMonthMenuListener implements ActionListener
{
    private DatePickerField owner;

    OneMonthMenuListener(DatePickerField owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so in December month 12 rolls over into January of the
        // next year.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
        owner.setDate(calendar);
        owner.fireDateChanged(e);
    }
}
