package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event from the control to PersonenPanel.keyReturnButtonActionPerformed, passing the owning
 * panel along.
 */
final class KeyReturnButtonActionRelay implements ActionListener
{
    /**
     * Set once in the constructor; a null owner makes the first action event throw.
     */
    private PersonenPanel owner;

    KeyReturnButtonActionRelay(PersonenPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // The owner is the receiver of this call; the event is passed on unchanged.
        owner.keyReturnButtonActionPerformed(event);
    }
}
