package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to KeyReturnPanel.collectiveReceiptButtonActionPerformed with the owning panel; it holds no
 * state itself.
 */
final class CollectiveReceiptButtonActionRelay implements ActionListener
{
    private KeyReturnPanel owner;

    CollectiveReceiptButtonActionRelay(KeyReturnPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // The event object passes through as received; a null owner fails here with
        // NullPointerException, not earlier.
        owner.collectiveReceiptButtonActionPerformed(event);
    }
}
