/*
 * Re-runs updateTimeControls on each click of the time toggle, which switches the pickers' time
 * parts and the toggle's label.
 */
package Tools.appointments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimeToggleListener implements ActionListener
{
    private AppointmentDialog dialog;

    TimeToggleListener(AppointmentDialog aThis)
    {
        dialog = aThis;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        dialog.updateTimeControls();
    }
}
// End of TimeToggleListener.java
