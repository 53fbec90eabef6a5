package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to CylinderGroupPanel.lockSystemFilterChanged with the owning panel; it holds no
 * state itself.
 */
final class LockSystemFilterChangedActionRelay implements ActionListener
{
    /**
     * Fixed at construction and handed to the static handler on every action event.
     */
    private CylinderGroupPanel owner;

    LockSystemFilterChangedActionRelay(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // Static call: the panel goes in as the first argument, not as the receiver of the call.
        CylinderGroupPanel.lockSystemFilterChanged(owner, event);
    }
}
