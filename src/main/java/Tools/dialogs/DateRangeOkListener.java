/*
 * Accepts the picker's range only when start and end are both set or both empty, copying them into
 * the dialog and hiding it. A single date shows an error and keeps the dialog open.
 */
package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import app.contacts.AppUtils;

final class DateRangeOkListener implements ActionListener
{
    private DateRangeDialog dialog;
    
    DateRangeOkListener(DateRangeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        Calendar start = dialog.dateRangePicker.getStart();
        Calendar end = dialog.dateRangePicker.getEnd();
        
        if((start==null && end==null) || (start!=null && end!=null))
        {
            dialog.from = start;
            dialog.to = end;
            
            dialog.setVisible(false);
        }
        else AppUtils.showErrorMessage((String)null, "Datumsauswahl ist unvollständig.");
    }
}
