package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to CylinderGroupPanel.assignKeys with the owning panel; it holds no
 * state itself.
 */
final class AssignKeysActionRelay implements ActionListener
{
    private CylinderGroupPanel owner;

    AssignKeysActionRelay(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // The handler is static, so the panel is passed as the first argument and the event
        // follows unchanged.
        CylinderGroupPanel.assignKeys(owner, event);
    }
}
