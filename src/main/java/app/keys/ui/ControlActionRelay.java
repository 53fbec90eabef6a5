package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event from the control to PersonenPanel.access$500, passing the owning
 * panel along.
 */
final class ControlActionRelay implements ActionListener
{
    private PersonenPanel owner;

    ControlActionRelay(PersonenPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        PersonenPanel.access$500(owner, event);
    }
}
