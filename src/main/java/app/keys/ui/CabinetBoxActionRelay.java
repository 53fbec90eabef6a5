package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to KeyReturnPanel.cabinetBoxActionPerformed with the owning panel; it holds no
 * state itself.
 */
final class CabinetBoxActionRelay implements ActionListener
{
    private KeyReturnPanel owner;

    CabinetBoxActionRelay(KeyReturnPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // owner is never null-checked, so the constructor must not be given null.
        owner.cabinetBoxActionPerformed(event);
    }
}
