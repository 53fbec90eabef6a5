package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to CylinderGroupPanel.goToSubgroup with the owning panel; it holds no
 * state itself.
 */
final class EditorActionRelay implements ActionListener
{
    private CylinderGroupPanel owner;

    EditorActionRelay(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        CylinderGroupPanel.goToSubgroup(owner, event);
    }
}
