package Tools.datepicker;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Calendar;

import javax.swing.JTextField;

import Tools.calendarui.CalendarPicker;

/**
 * Input field for a time of day as HH:mm ("9" is read as 9:00, "9:5" as 9:05). On leaving the
 * field a readable entry is written back in the HH:mm form.
 */
public final class TimeField extends JTextField
{
    private static final long serialVersionUID = 1L;

    public TimeField()
    {
        // Five columns fit the HH:mm form.
        super(5);
        setHorizontalAlignment(JTextField.CENTER);
        setToolTipText("Uhrzeit (hh:mm)");
        addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
                // Only a time that getCalendar returns is written back. Otherwise the text stays
                // as typed.
                Calendar time = getCalendar();
                if (time != null)
                {
                    setCalendar(time);
                }
            }
        });
    }

    /** Shows hour and minute of the calendar; null empties the field. */
    public final void setCalendar(Calendar calendar)
    {
        if (calendar == null)
        {
            setText("");
            return;
        }
        // HOUR_OF_DAY gives 0–23 and %02d pads with zeros, so 9:05 shows "09:05" and 14:30 stays
        // "14:30".
        setText(String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
    }

    /** The time entered (only hour and minute are meaningful), null if the field is empty. */
    public final Calendar getCalendar()
    {
        String text = getText();
        if (text == null || text.trim().isEmpty())
        {
            return null;
        }
        // Blanks around the entry are removed before parsing.
        return CalendarPicker.parseTime(text.trim());
    }
}
