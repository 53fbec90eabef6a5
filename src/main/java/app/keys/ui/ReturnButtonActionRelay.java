package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to KeyReturnPanel.returnButtonActionPerformed with the owning panel; it holds no
 * state itself.
 */
final class ReturnButtonActionRelay implements ActionListener
{
    private KeyReturnPanel owner;

    ReturnButtonActionRelay(KeyReturnPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // Instance call on the owner, so a null owner from the constructor throws
        // NullPointerException here, on the first action.
        owner.returnButtonActionPerformed(event);
    }
}
