package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to PersonenPanel.printButtonActionPerformed with the owning panel; it holds no state
 * of its own.
 */
final class PrintButtonActionRelay implements ActionListener
{
    private PersonenPanel owner;

    PrintButtonActionRelay(PersonenPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        owner.printButtonActionPerformed(event);
    }
}
