/*
 * Combines a date field with a time field to edit one date and time. Changes from the date field
 * reach this panel through a property listener and are fired again as its own "datum" property
 * change. getDate takes the day from the date field and, while the time field is enabled, the hour
 * and minute from it.
 */
package Tools.datepicker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Calendar;

import javax.swing.JPanel;

import Tools.calendarui.CalendarPicker;

public final class DateTimePanel extends JPanel
{
    private DatePickerField datePicker;
    private TimeField timePicker;

    public DateTimePanel()
    {
        super();

        datePicker = new DatePickerField();
        timePicker = new TimeField();

        initComponents();
    }

    private void initComponents()
    {
        setLayout(new BorderLayout());

        datePicker.addPropertyChangeListener(new DateTimePropertyListener(this));
        add(datePicker, BorderLayout.CENTER);

        timePicker.setPreferredSize(new Dimension(80, 21));
        add(timePicker, BorderLayout.EAST);
    }

    public final void setDate(Calendar calendar)
    {
        setDate(calendar, true);
    }

    /**
     * With a null calendar the current moment is used. When setTime is true the date text is
     * emptied and the hour and minute given to the time field are set to 0. When it is false,
     * today's date is shown and the current hour and minute are kept.
     */
    public final void setDate(Calendar calendar, boolean setTime)
    {
        if (calendar == null)
        {
            calendar = Calendar.getInstance();

            if (setTime)
            {
                datePicker.setDate(null, true);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
            }
            else
            {
                datePicker.setDate(calendar);
            }
        }
        else
        {
            datePicker.setDate(calendar);
        }

        timePicker.setCalendar(calendar);
    }

    public final Calendar getDate()
    {
        Calendar calendar = datePicker.getDate();
        // Without a readable date there is no result, even if a time is entered.
        if (calendar == null)
        {
            return null;
        }

        if (timePicker.isEnabled())
        {
            // Stunde und Minute aus dem Zeitfeld übernehmen
            Calendar time = timePicker.getCalendar();
            CalendarPicker.normalize(calendar);
            // If the time field has no value, the hour and minute of the normalized date are kept.
            if (time != null)
            {
                calendar.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            }
        }

        return calendar;
    }

    @Override
    public final void setEnabled(boolean enabled)
    {
        datePicker.setEnabled(enabled);
        setTimeEnabled(enabled);
    }

    public final void setTimeEnabled(boolean enabled)
    {
        timePicker.setEnabled(enabled);
    }

    final void notifyDatumChanged()
    {
        // Old value 0 and new value 1 differ, so the event is always delivered, and listeners
        // learn only that the date changed, not the new value.
        firePropertyChange("datum", 0, 1);
    }
}
