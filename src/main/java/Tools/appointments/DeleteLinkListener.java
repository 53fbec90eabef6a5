/*
 * Handles the popup's delete item: after the user confirms, it removes the dialog's selected link
 * from the appointment, deleting an already stored link row at once, and then redraws the link
 * tree.
 */
package Tools.appointments;

import Tools.widget.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteLinkListener implements ActionListener
{
    private AppointmentDialog dialog;

    DeleteLinkListener(AppointmentDialog aThis)
    {
        dialog = aThis;
    }

    /** Löschen starten */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        boolean doit;
        AppointmentDialog aThis=dialog;
        doit = Dialogs.confirm("Verknüpfung mit "+aThis.selectedLink+" wirklich löschen?");
        if(doit)
        {
            aThis.appointment.removeLink(aThis.selectedLink);
            aThis.refreshLinkTree();
        }
    }
}
// End of DeleteLinkListener.java
