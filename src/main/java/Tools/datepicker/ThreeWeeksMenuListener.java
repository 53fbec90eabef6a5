/*
 * Quick-pick menu action that shows the current date and time plus three weeks in the date field
 * and then reports a date change.
 */
package Tools.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

final class ThreeWeeksMenuListener implements ActionListener
{
    private DatePickerField owner;

    ThreeWeeksMenuListener(DatePickerField owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        Calendar calendar = Calendar.getInstance();
        // add moves the larger fields too, so three weeks after 20 December lands on 10 January of
        // the next year.
        calendar.add(Calendar.WEEK_OF_YEAR, 3);
        owner.setDate(calendar);
        owner.fireDateChanged(e);
    }
}
