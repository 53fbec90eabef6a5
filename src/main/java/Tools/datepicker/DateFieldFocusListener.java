/*
 * When the date field loses focus, valid text is taken over and reported as a date change, while
 * invalid text pulls focus back unless focus went to the calendar button.
 */
package Tools.datepicker;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class DateFieldFocusListener extends FocusAdapter
{
    private DatePickerField owner;

    DateFieldFocusListener(DatePickerField owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void focusLost(FocusEvent arg0)
    {
        /*
         * Gültige Eingabe übernehmen, sonst Fokus zurückholen, solange er nicht an den
         * Kalender-Button geht.
         */
        if (owner.isValidInput())
        {
            // Writes the parsed date back in the owner's display format and clears the error
            // colour.
            owner.setDate(owner.getDate());
            owner.fireDateChanged(null);
        }
        else if (arg0.getOppositeComponent() != owner.calendarButton)
        {
            // Focus is not pulled back when it moved to the calendar button, so the user can still
            // pick a date there.
            owner.dateField.requestFocus();
        }
    }
}
