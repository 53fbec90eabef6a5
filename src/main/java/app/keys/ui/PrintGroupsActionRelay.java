package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to CylinderGroupPanel.printGroups with the owning panel; it holds no
 * state itself.
 */
final class PrintGroupsActionRelay implements ActionListener
{
    private CylinderGroupPanel owner;

    PrintGroupsActionRelay(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    /**
     * Calls the static printGroups with the owner as argument; its exceptions reach the event
     * dispatcher uncaught.
     */
    public final void actionPerformed(ActionEvent event)
    {
        CylinderGroupPanel.printGroups(owner, event);
    }
}
