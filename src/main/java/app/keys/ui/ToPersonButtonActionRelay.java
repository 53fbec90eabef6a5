package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to KeyReturnPanel.toPersonButtonActionPerformed with the owning panel; it holds no
 * state itself.
 */
final class ToPersonButtonActionRelay implements ActionListener
{
    private KeyReturnPanel owner;

    ToPersonButtonActionRelay(KeyReturnPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // Every action reaches the panel; nothing is filtered by command string or modifiers here.
        owner.toPersonButtonActionPerformed(event);
    }
}
