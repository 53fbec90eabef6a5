/*
 * Opens the range dialog with the panel's title and current dates, copies its from and to values
 * straight into the panel's fields, refreshes the button label and then notifies the listeners
 * with whatever the dialog returned.
 */
package Tools.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.dialogs.DateRangeDialog;

final class DateRangeEditListener implements ActionListener
{
    private DateRangePanel owner;

    DateRangeEditListener(DateRangePanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
        var dialog = new DateRangeDialog(owner, owner.title, owner.startDate, owner.endDate);
        // Änderungen übernehmen
        owner.startDate = dialog.getFrom();
        owner.endDate = dialog.getTo();
        owner.updateLabel();
        // Änderungen melden
        owner.notifyListeners();
    }
}
