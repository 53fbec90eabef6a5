package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to CylinderGroupPanel.goToCylinder with the owning panel; it holds no
 * state itself.
 */
final class GoToCylinderActionRelay implements ActionListener
{
    private CylinderGroupPanel owner;

    GoToCylinderActionRelay(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // Runs on the event dispatch thread, so navigation in the panel happens synchronously with
        // the click.
        CylinderGroupPanel.goToCylinder(owner, event);
    }
}
