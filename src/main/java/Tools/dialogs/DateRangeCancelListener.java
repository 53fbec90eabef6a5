/*
 * Hides the date range dialog without touching from and to, so the caller reads back the values it
 * passed in.
 */
package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DateRangeCancelListener implements ActionListener
{
    private DateRangeDialog dialog;
    
    DateRangeCancelListener(DateRangeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        dialog.setVisible(false);
    }
}
