package Tools.appointments;

import java.util.TimerTask;

/**
 * Fired on the Timer thread, not on the Swing event thread.
 */
final class ReminderTask extends TimerTask
{
    private Appointment app;
    
    ReminderTask(Appointment app)
    {
        this.app = app;
    }
    
    /** called when timer is activated */
    @Override
    public final void run()
    {
        // Puts this appointment into the pending list and updates the button.
        Appointment.addReminder(app);
    }
}
// End of ReminderTask.java
