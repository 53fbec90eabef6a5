/*
 * Re-runs updateTimeControls on each click of the reminder checkbox, enabling its picker and
 * filling in today when it is empty.
 */
package Tools.appointments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReminderToggleListener implements ActionListener
{
    private AppointmentDialog dialog;

    ReminderToggleListener(AppointmentDialog aThis)
    {
        dialog = aThis;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        dialog.updateTimeControls();
    }
}
// End of ReminderToggleListener.java
