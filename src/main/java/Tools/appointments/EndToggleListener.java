/*
 * Re-runs the dialog's updateTimeControls on each click of the end checkbox, so the end picker is
 * enabled or disabled to match it.
 */
package Tools.appointments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EndToggleListener implements ActionListener
{
    private AppointmentDialog dialog;

    EndToggleListener(AppointmentDialog aThis)
    {
        dialog = aThis;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        dialog.updateTimeControls();
    }
}
// End of EndToggleListener.java
