package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to CylinderGroupPanel.newGroup with the owning panel; it holds no
 * state itself.
 */
final class NewGroupActionRelay implements ActionListener
{
    private CylinderGroupPanel owner;

    NewGroupActionRelay(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    /**
     * This is the only ActionListener method, so the class compiles only while this signature
     * matches exactly.
     */
    public final void actionPerformed(ActionEvent event)
    {
        CylinderGroupPanel.newGroup(owner, event);
    }
}
