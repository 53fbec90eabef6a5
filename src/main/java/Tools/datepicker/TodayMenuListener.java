/*
 * Quick-pick menu action that puts the current date and time into the date field, then reports the
 * change to the field's listeners.
 */
package Tools.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

final class TodayMenuListener implements ActionListener
{
    private DatePickerField owner;

    TodayMenuListener(DatePickerField owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.setDate(Calendar.getInstance());
        owner.fireDateChanged(e);
    }
}
