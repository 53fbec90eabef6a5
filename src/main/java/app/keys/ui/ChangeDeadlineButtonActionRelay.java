package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to KeyReturnPanel.changeDeadlineButtonActionPerformed with the owning panel; it holds no
 * state itself.
 */
final class ChangeDeadlineButtonActionRelay implements ActionListener
{
    private KeyReturnPanel owner;

    ChangeDeadlineButtonActionRelay(KeyReturnPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // owner is never null-checked, so the constructor must not be given null, or the first
        // click throws.
        owner.changeDeadlineButtonActionPerformed(event);
    }
}
