package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to CylinderGroupPanel.newGroup with the owning panel; it holds no
 * state itself.
 */
final class EditorActionRelayC implements ActionListener
{
    private CylinderGroupPanel owner;

    EditorActionRelayC(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        CylinderGroupPanel.newGroup(owner, event);
    }
}
