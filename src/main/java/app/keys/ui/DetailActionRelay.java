package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to KeyReturnPanel.cabinetBoxActionPerformed with the owning panel; it holds no
 * state itself.
 */
final class DetailActionRelay implements ActionListener
{
    private KeyReturnPanel owner;

    DetailActionRelay(KeyReturnPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        owner.cabinetBoxActionPerformed(event);
    }
}
