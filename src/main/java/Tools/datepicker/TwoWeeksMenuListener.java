package Tools.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

final class TwoWeeksMenuListener implements ActionListener
{
    private DatePickerField owner;

    TwoWeeksMenuListener(DatePickerField owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        Calendar calendar = Calendar.getInstance();
        // Adds two weeks through Calendar.add, which rolls over into the next year at the
        // year's end.
        calendar.add(Calendar.WEEK_OF_YEAR, 2);
        owner.setDate(calendar);
        owner.fireDateChanged(e);
    }
}
