package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to CylinderGroupPanel.goToSubgroup with the owning panel; it holds no
 * state itself.
 */
final class GoToSubgroupActionRelay implements ActionListener
{
    private CylinderGroupPanel owner;

    GoToSubgroupActionRelay(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // The owner is fixed at construction; a relay always reports to the same panel instance.
        CylinderGroupPanel.goToSubgroup(owner, event);
    }
}
