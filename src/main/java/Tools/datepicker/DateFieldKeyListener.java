/*
 * Reacts to typing in the date field: each released key recolours the field by validity, is passed
 * on to the owner panel and fires a "datum" property change.
 */
package Tools.datepicker;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DateFieldKeyListener extends KeyAdapter
{
    private DatePickerField owner;

    DateFieldKeyListener(DatePickerField owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void keyReleased(KeyEvent e)
    {
        if (owner.isValidInput())
        {
            owner.markValid();
        }
        else
        {
            owner.markInvalid();
        }

        owner.processKey(e);
        owner.notifyDatumChanged();
    }

    @Override
    public final void keyTyped(KeyEvent e)
    {
        // The comma is swapped before the character reaches the text field, so it arrives as a
        // period.
        if (e.getKeyChar() == ',')
        {
            e.setKeyChar('.');
        }
    }
}
