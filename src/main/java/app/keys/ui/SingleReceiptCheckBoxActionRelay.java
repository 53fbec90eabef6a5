package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to KeyReturnPanel.singleReceiptCheckBoxActionPerformed with the owning panel; it holds no
 * state itself.
 */
final class SingleReceiptCheckBoxActionRelay implements ActionListener
{
    private KeyReturnPanel owner;

    SingleReceiptCheckBoxActionRelay(KeyReturnPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // A check box fires on every toggle, both checking and unchecking; the panel must read the
        // new state itself.
        owner.singleReceiptCheckBoxActionPerformed(event);
    }
}
