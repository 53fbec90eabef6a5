package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to CylinderGroupPanel.goToKey with the owning panel; it holds no
 * state itself.
 */
final class GoToKeyActionRelay implements ActionListener
{
    private CylinderGroupPanel owner;

    GoToKeyActionRelay(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // One call per action event; nothing here filters by modifiers or event source.
        CylinderGroupPanel.goToKey(owner, event);
    }
}
