package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to CylinderGroupPanel.saveGroup with the owning panel; it holds no
 * state itself.
 */
final class SaveGroupActionRelay implements ActionListener
{
    private CylinderGroupPanel owner;

    SaveGroupActionRelay(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // saveGroup is static on the panel class, so the owner is handed over explicitly with the
        // event.
        CylinderGroupPanel.saveGroup(owner, event);
    }
}
