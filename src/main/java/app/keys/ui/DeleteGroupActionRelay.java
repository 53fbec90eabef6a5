package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to CylinderGroupPanel.deleteGroup with the owning panel; it holds no
 * state itself.
 */
final class DeleteGroupActionRelay implements ActionListener
{
    private CylinderGroupPanel owner;

    DeleteGroupActionRelay(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // The static method receives the panel explicitly; a null owner is passed on rather than
        // failing here.
        CylinderGroupPanel.deleteGroup(owner, event);
    }
}
