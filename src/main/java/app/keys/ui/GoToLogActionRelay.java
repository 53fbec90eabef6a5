package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to CylinderGroupPanel.goToLog with the owning panel; it holds no
 * state itself.
 */
final class GoToLogActionRelay implements ActionListener
{
    private CylinderGroupPanel owner;

    GoToLogActionRelay(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // Runs on the event dispatch thread; slow work in goToLog blocks the interface.
        CylinderGroupPanel.goToLog(owner, event);
    }
}
