/*
 * Forwards the date field's "datum" property changes to the owning date-time panel, which fires
 * them again as its own change; other property changes, including Swing's own, are ignored.
 */
package Tools.datepicker;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class DateTimePropertyListener implements PropertyChangeListener
{
    private DateTimePanel owner;

    DateTimePropertyListener(DateTimePanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName().equals("datum"))
        {
            owner.notifyDatumChanged();
        }
    }
}
