/*
 * Handles the calendar button: the dialog's result replaces the owner's text, the field is
 * recoloured by validity, focus goes back to an invalid field, and a date change is then reported.
 */
package Tools.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.calendarui.DatePickerDialog;
import app.ui.MainFrame;

final class CalendarButtonListener implements ActionListener
{
    private DatePickerField owner;

    CalendarButtonListener(DatePickerField owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
        // Zeige Auswahldialog
        owner.dateField.setText(DatePickerDialog.showDialog(MainFrame.getInstance(), owner.dateField));

        /*
         * Hintergrundfarbe (Warnung) aktualisieren und Fokus mit ggf. vorliegendem Fehler
         * wiederhergeben
         */
        if (owner.isValidInput())
        {
            owner.markValid();
        }
        else
        {
            owner.dateField.requestFocus();
            owner.markInvalid();
        }
        // Runs after both branches, so listeners are told of the change even when the chosen text
        // is invalid.
        owner.fireDateChanged(arg0);
    }
}
